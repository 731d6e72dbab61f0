/*
 * Runs once for each accepted socket. The shared server parses the request and its query. The
 * handler looked up by path builds the response, and the server writes it together with that
 * handler. The socket is closed however the exchange ends.
 */
package com.b.a.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

/**
 * Answers one connection: the first part of the path picks the handler; 404 when none does, 500
 * when it fails.
 */
class ClientHandler implements Runnable {
    private final HttpServer server;
    private final Socket socket;

    ClientHandler(HttpServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            OutputStream out = socket.getOutputStream();
            Response response;
            RequestHandler handler = null;
            try {
                Map<String, String> request = server.parseRequest(socket.getInputStream());
                String path = request.get("path");
                String[] parts = path == null ? null : HttpServer.splitPath(path);
                // parts is null when the request carries no path, so no lookup is made and the
                // answer is 404.
                handler = parts == null ? null : server.handlers.get(parts[0]);
                response = handler == null ? new Response(404)
                        : handler.handle(path, request, server.parseParams(path));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in parsing or inside the handler, runtime exceptions included, still
                // gets an answer instead of a dropped connection.
                response = new Response(500);
            }
            // handler is still null here for a 404 and for a failure that came before the lookup.
            server.writeResponse(out, handler, response);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally, so the connection ends even when writing the response threw.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
