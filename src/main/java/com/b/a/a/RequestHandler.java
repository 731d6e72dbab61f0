package com.b.a.a;

import java.io.IOException;
import java.util.Map;

/**
 * A handler to deal with relavent reqeust.
 */
public interface RequestHandler {
	/**
	 * Handles a request for the given URL and returns the response.
	 */
	Response handle(final String url, Map<String, String> headers, Map<String, String> params)
			throws IOException;

	/**
	 * HttpServer.writeResponse uses this copier to send the response body stream.
	 */
	StreamCopier getStreamCopier();
}
