/*
 * Tests HttpServer's string and stream handling without a client. It splits request paths into a
 * route and the rest, parses the request line, headers and query parameters, and writes a
 * response's status, headers and body into a byte buffer. Servers built with port 0 are used here
 * only for these methods.
 */
package com.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/**
 * The request parsing and answers that the local video server rests on.
 */
public class HttpServerTest {
    @Test
    public void splitsThePathIntoTheRouteAndTheRest() {
        // The query string is dropped, so "/file" leaves an empty rest.
        assertArrayEquals(new String[]{"file", ""}, HttpServer.splitPath("/file?path=%2Fa"));
        // Leading slashes collapse; the first segment is the route and the rest keeps its inner
        // slashes.
        assertArrayEquals(new String[]{"a", "b/c"}, HttpServer.splitPath("//a/b/c"));
        // A path with no leading slash gives null.
        assertNull(HttpServer.splitPath("file"));
    }

    @Test
    public void parsesTheRequestLineHeadersAndParameters() throws Exception {
        HttpServer server = new HttpServer(0);
        Map<String, String> request = server.parseRequest(new ByteArrayInputStream(
                "GET /file?path=%2Fa%3D&x=1&bad HTTP/1.1\r\nHost: localhost\r\n\r\nbody".getBytes(StandardCharsets.UTF_8)));
        assertEquals("GET", request.get("method"));
        assertEquals("/file?path=%2Fa%3D&x=1&bad", request.get("path"));
        // Header values are kept untrimmed, with the space after the colon.
        assertEquals(" localhost", request.get("Host"));
        Map<String, String> params = server.parseParams(request.get("path"));
        // Parameter values stay percent-encoded, and a pair with no "=" is dropped.
        assertEquals("%2Fa%3D", params.get("path"));
        assertEquals("1", params.get("x"));
        assertFalse(params.containsKey("bad"));
    }

    @Test
    public void writesTheStatusHeadersAndTheBody() throws Exception {
        Response response = new Response(200);
        response.stream = new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8));
        response.contentLength = 5;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a handler whose handleStream answers null, the response's own stream is still
        // written. Connection: close is the only header, even with contentLength set.
        new HttpServer(0).writeResponse(out, new NoBodyHandler(), response);
        assertEquals("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\nhello", out.toString("UTF-8"));

        out.reset();
        // A null handler and no stream give only the status line and Connection header, and 404 is
        // written as Not Found.
        new HttpServer(0).writeResponse(out, null, new Response(404));
        assertEquals("HTTP/1.1 404 Not Found\r\nConnection: close\r\n\r\n", out.toString("UTF-8"));
    }

    /**
     * A handler stub that supplies no stream body.
     */
    static class NoBodyHandler extends StreamHandler {
        @Override
        public StreamBody handleStream(String uri, Map<String, String> params, Map<String, String> headers,
                Map<String, String> extras) {
            return null;
        }
    }
}
