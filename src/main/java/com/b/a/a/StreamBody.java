package com.b.a.a;

import java.io.InputStream;

/**
 * contains a stream and its length.
 */
public class StreamBody {
	/**
	 * Stream holding the content; length says how many of its bytes to use.
	 */
	public InputStream stream;

	/**
	 * the length of content in bytes.
	 */
	public long length;
}
