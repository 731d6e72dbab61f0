package com.b.a.a;

import java.io.IOException;
import java.util.Map;

/**
 * A handler whose answer is a stream: a 200 response carrying the body and its length.
 */
public abstract class StreamHandler implements RequestHandler {

	/**
	 * Returns the body for the request; headers put in extras go out with the response.
	 */
	public abstract StreamBody handleStream(String uri, Map<String, String> params,
			Map<String, String> headers, Map<String, String> extras) throws IOException;

	@Override
	public Response handle(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException {
		Response response = new Response(200);
		// handleStream takes params before headers, the reverse of handle's order. The response's
		// own header map goes in as extras.
		StreamBody body = handleStream(url, params, headers, response.headers);
		response.stream = body.stream;
		response.contentLength = body.length;
		// Set after handleStream, so this replaces any Content-Length the handler put in extras.
		response.headers.put("Content-Length", String.valueOf(body.length));
		return response;
	}

	@Override
	public StreamCopier getStreamCopier() {
		return new TimedStreamCopier();
	}
}
