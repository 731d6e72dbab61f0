/*
 * Serves HTTP over plain sockets: start() sets running and launches an AcceptThread, which binds
 * serverSocket and passes each accepted socket to handleConnection, which runs a ClientHandler on
 * a new thread. Helpers turn request text into header and parameter maps or path parts, and
 * writeResponse sends the status line, headers and body.
 */
package com.b.a.a;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class HttpServer {
    ServerSocket serverSocket;
    /**
     * Volatile because the accept thread reads it while start() and stop() write it from another
     * thread.
     */
    volatile boolean running;
    final Map<String, RequestHandler> handlers;
    private Thread acceptThread;
    /**
     * Starts at 80 or the constructor value; the accept thread adds one after each failed bind or
     * accept.
     */
    int port;

    public HttpServer() {
        this.running = false;
        this.handlers = new HashMap<>();
        this.acceptThread = null;
        this.port = 80;
    }

    public HttpServer(int port) {
        this.running = false;
        this.handlers = new HashMap<>();
        this.acceptThread = null;
        this.port = port;
    }

    public void addRoute(String path, RequestHandler handler) {
        this.handlers.put(path, handler);
    }

    public int getPort() {
        return this.port;
    }

    public void start() {
        this.running = true;
        this.acceptThread = new AcceptThread(this);
        this.acceptThread.start();
    }

    public void stop() {
        // Cleared before the socket is closed, so the accept that then fails leads the loop to
        // exit.
        this.running = false;

        try {
            this.serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.serverSocket = null;
        }

        this.acceptThread.interrupt();
        this.acceptThread = null;
    }

    void handleConnection(Socket socket) {
        (new Thread(new ClientHandler(this, socket))).start();
    }

    /**
     * Example: "/a/b/c?x=1" gives ["a", "b/c"]; "/a" gives ["a", ""]; no
     * slash gives null.
     */
    public static String[] splitPath(String path) {
        String[] result = null;
        int div = path.indexOf('?');
        path = div >= 0?path.substring(0, div):path;
        div = path.indexOf('/');
        if(div < 0) {
            result = null;
        } else {
            // A leading slash is dropped and the search repeated, so "/a/b" becomes "a/b" with div
            // at 1.
            if(div == 0) {
                path = path.substring(1);
                div = path.indexOf('/');
            }

            if(div < 0) {
                result = new String[]{path, ""};
            } else if(div == 0) {
                // A doubled slash recurses: "//a" becomes "/a", which then gives ["a", ""].
                result = splitPath(path);
            } else {
                result = new String[]{path.substring(0, div), path.substring(div + 1)};
            }
        }

        return result;
    }

    public Map<String, String> parseRequest(InputStream inputstream) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(inputstream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "utf-8"));
        HashMap<String, String> map = new HashMap<String, String>();

        String line;
        int lineIndex;
        // Each line is echoed to stderr; reading stops at the first empty line or end of stream.
        for(lineIndex = 0; (line = reader.readLine()) != null; ++lineIndex) {
            System.err.println(line);
            if(line.length() <= 0) {
                break;
            }

            String[] items;
            if(lineIndex == 0) {
                items = line.split(" ");
                // A request line with fewer than two space-separated tokens ends parsing and
                // leaves the map empty.
                if(items.length < 2) {
                    Log.logDebug("can not get url path");
                    break;
                }

                map.put("method", items[0]);
                map.put("path", items[1]);
            } else {
                // Values keep their leading space: "Host: x" gives key "Host" and value " x",
                // while "Host: h:8080" splits into three parts and is skipped.
                items = line.split(":");
                if(items.length == 2) {
                    map.put(items[0], items[1]);
                }
            }
        }

        return map;
    }

    public Map<String, String> parseParams(String url) {
        int q = url.indexOf('?');
        if(q >= 0 && q < url.length()) {
            url = url.substring(q + 1);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        parseParams(url, "&", "=", params);
        return params;
    }

    public void writeResponse(OutputStream out, RequestHandler handler, Response response) throws IOException {
        StringBuilder headBuf = new StringBuilder();
        int theStatusCode = response.statusCode;
        headBuf.append("HTTP/1.1 ").append(theStatusCode).append(" ").append(StatusCodes.reasonPhrase(theStatusCode)).append("\r\n");
        for(Entry<String, String> entry : response.headers.entrySet()) {
            headBuf.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
        }

        // Always appended after the handler's headers; the blank line that follows ends the header
        // block.
        headBuf.append("Connection: close").append("\r\n");
        headBuf.append("\r\n");
        Log.logInfo(headBuf.toString());
        out.write(headBuf.toString().getBytes());
        out.flush();
        if(response.stream != null) {
            try {
                // contentLength, which is Long.MAX_VALUE unless the handler set it, is passed as
                // the total to the handler's own copier.
                handler.getStreamCopier().copy(response.stream, out, response.contentLength, null);
            } finally {
                // The body stream is closed even when copying throws; out is left open.
                response.stream.close();
            }
        }

    }

    public static void parseParams(String urlParameters, String pairSep, String kvSep, Map<String, String> result) {
        if(urlParameters != null) {
            // Both separators are regular expressions for String.split; a null string leaves
            // result unchanged.
            String[] params = urlParameters.split(pairSep);
            if(params != null) {
                for(String param : params) {
                    if(param != null) {
                        String[] keyValue = param.split(kvSep);
                        // Only exact key=value pairs are kept: "a=1&b&c=" gives {a=1}, and a
                        // repeated key keeps its last value.
                        if(keyValue.length == 2) {
                            result.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        }

    }
}
