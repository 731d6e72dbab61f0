/*
 * Mutable HTTP response holding a status code, headers and an optional body stream, which
 * writeResponse copies and then closes.
 */
package com.b.a.a;

import java.io.InputStream;
import java.util.HashMap;

/**
 * a http response
 */
public class Response {
	public Response() {
	}

	public Response(int responseCode) {
		statusCode = responseCode;
	}

	public int statusCode;
	public InputStream stream;
	public long contentLength = Long.MAX_VALUE;

	public final HashMap<String, String> headers = new HashMap<String, String>();
}
