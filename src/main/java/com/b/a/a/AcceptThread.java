/*
 * Accept loop for an HttpServer, run on its own thread: while running is set, it binds a
 * ServerSocket on the server's port and passes every accepted socket to handleConnection.
 */
package com.b.a.a;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.io.IOUtils;

class AcceptThread extends Thread {
    final HttpServer server;

    AcceptThread(HttpServer httpServer) {
        super();
        this.server = httpServer;
    }

    @Override
    public void run() {
        while (this.server.running) {
            try {
                this.server.serverSocket = new ServerSocket(this.server.port);
                this.server.serverSocket.setReuseAddress(false);

                while(true) {
                    Socket socket = this.server.serverSocket.accept();
                    Log.logInfo("new address " + socket.getPort());
                    this.server.handleConnection(socket);
                }
            } catch (IOException e) {
                e.printStackTrace();
                IOUtils.closeQuietly(this.server.serverSocket);
                // Any failure, including the close done by stop(), lands here and moves on to the
                // next port before running is checked again.
                ++this.server.port;
            }
        }

    }
}
