package com.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A copier to copy from input stream to output stream
 */
public interface StreamCopier{
	/**
	 * HttpServer passes the response contentLength as total and a null finalLocation.
	 */
	void copy(InputStream in, OutputStream out, long total, String finalLocation)
			throws IOException;
}
