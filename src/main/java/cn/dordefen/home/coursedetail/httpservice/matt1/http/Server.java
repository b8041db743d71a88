/*
 * Serves files over a plain socket. run() binds the address, reports it ready and accepts
 * connections in a loop. Each connection goes to a pooled thread running handle(), which reads the
 * request line, skips the headers, maps the path onto the document root, checks that it stays
 * inside, then streams the file and closes the socket. stop() sets a flag, closes the listening
 * socket to unblock accept(), and shuts the pool down. setRequestListener must be called before
 * run(), because the listener is called with no null check.
 */
package cn.dordefen.home.coursedetail.httpservice.matt1.http;

import cn.dordefen.home.coursedetail.httpservice.matt1.http.events.ServerEventListener;
import cn.dordefen.home.coursedetail.httpservice.matt1.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Small HTTP/1.0 and 1.1 server for the extracted game files: answers GET with the file under the
 * document root ("/" and folders give their index.html), one request per connection. Run it on
 * its own thread; stop() ends it.
 */
public class Server implements Runnable {

    /**
     * Keyed by lower-case file extension; any other extension is sent as application/octet-stream.
     */
    private static final HashMap<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put("html", "text/html; charset=utf-8");
        CONTENT_TYPES.put("htm", "text/html; charset=utf-8");
        CONTENT_TYPES.put("js", "application/javascript");
        CONTENT_TYPES.put("css", "text/css");
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
        CONTENT_TYPES.put("jpeg", "image/jpeg");
        CONTENT_TYPES.put("mp3", "audio/mpeg");
        CONTENT_TYPES.put("mp4", "video/mp4");
        CONTENT_TYPES.put("json", "application/json");
    }

    /**
     * Document root of the server created last.
     */
    private static File root;

    private final String ip;
    private final int port;
    private final File docRoot;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /**
     * Written by run() and closed by stop() on another thread, so both go through this object's
     * lock.
     */
    private ServerSocket serverSocket;
    /**
     * Volatile because stop() sets it on another thread while the accept loop reads it.
     */
    private volatile boolean stopped;
    private ServerEventListener requestListener;

    public Server(String ip, int port, String docRoot) {
        this.ip = ip;
        this.port = port;
        this.docRoot = new File(docRoot);
        // Static and overwritten by each new Server, so getRoot() reflects only the last one
        // built.
        root = this.docRoot;
    }

    public static File getRoot() {
        return root;
    }

    public void setRequestListener(ServerEventListener listener) {
        this.requestListener = listener;
    }

    /**
     * Closing the socket makes a blocked accept() throw, so the loop sees the flag and exits;
     * shutdown() lets running handlers finish but rejects new work.
     */
    public void stop() {
        stopped = true;
        closeServerSocket();
        workers.shutdown();
    }

    @Override
    public void run() {
        try {
            ServerSocket socket = new ServerSocket();
            // Must be set before bind so a restarted server can reuse a port whose old connections
            // are still closing.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(ip, port));
            synchronized (this) {
                serverSocket = socket;
            }
        } catch (IOException e) {
            Logger.error("Cannot listen on " + ip + ":" + port + ": " + e.getMessage());
            return;
        }
        // stop() may have come before the socket was open.
        if (stopped) {
            closeServerSocket();
            return;
        }
        requestListener.onServerReady(ip, port);
        while (!stopped) {
            try {
                // Each client runs on a pool thread, so a slow file transfer does not hold up the
                // next accept().
                final Socket client = serverSocket.accept();
                workers.execute(new Runnable() {
                    @Override
                    public void run() {
                        handle(client);
                    }
                });
            } catch (IOException e) {
                // After stop(), accept() fails because the socket was closed, which is expected
                // and not logged.
                if (!stopped) {
                    Logger.error("Accept failed: " + e.getMessage());
                }
            } catch (RejectedExecutionException e) {
                // stop() shut the workers down.
                break;
            }
        }
    }

    private synchronized void closeServerSocket() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Logger.error("Close failed: " + e.getMessage());
            }
        }
    }

    private void handle(Socket client) {
        String resource = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            // Null means the client closed the connection without sending a request.
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            // The headers are not needed, only read past.
            String line;
            while ((line = reader.readLine()) != null && line.length() > 0) {
            }
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            // For example, "GET /game/index.html?v=2 HTTP/1.1" splits into the method, the target
            // and the version.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                sendStatus(out, "501 Not Implemented");
                requestListener.onRequestError(requestLine);
                return;
            }
            resource = parts[1];
            // Drops the query, so "/a.js?v=2" becomes "/a.js".
            int end = resource.indexOf('?');
            if (end >= 0) {
                resource = resource.substring(0, end);
            }
            // Encoding '+' as %2B first stops URLDecoder from turning it into a space, so
            // "/a+b.png" stays "a+b.png", while "%20" still becomes a space.
            resource = URLDecoder.decode(resource.replace("+", "%2B"), "UTF-8");
            File file = new File(docRoot, resource);
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            // A path that leaves the document root, by ".." or otherwise, is not served.
            if (!file.isFile() || !file.getCanonicalPath().startsWith(docRoot.getCanonicalPath() + File.separator)) {
                // Sent both for missing files and for paths outside the root: with root
                // /data/game, "/../x" resolves to /data/x and fails the prefix check, and the
                // added separator keeps /data/game2 from matching.
                sendStatus(out, "404 Not Found");
                requestListener.onRequestError(resource);
                return;
            }
            // The length comes from the file on disk, and Connection: close matches one request
            // per connection.
            String header = "HTTP/1.1 200 OK\r\n"
                    + "Content-Type: " + getContentType(file.getName()) + "\r\n"
                    + "Content-Length: " + file.length() + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(header.getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.flush();
            // This is reached only after the whole body has been flushed.
            requestListener.onRequestServed(resource);
        } catch (IOException e) {
            Logger.error("Request " + resource + " failed: " + e.getMessage());
            // The resource is still null here if reading the request line failed.
            requestListener.onRequestError(resource);
        } finally {
            try {
                // Runs on every path, including the early returns, so no connection is left open.
                client.close();
            } catch (IOException e) {
                Logger.error("Close failed: " + e.getMessage());
            }
        }
    }

    private void sendStatus(OutputStream out, String status) throws IOException {
        // Status replies have an empty body.
        String response = "HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        out.write(response.getBytes("UTF-8"));
        out.flush();
    }

    private static String getContentType(String name) {
        // Uses the text after the last dot, lower-cased with Locale.US, so "Logo.PNG" gives "png"
        // and image/png.
        String type = CONTENT_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        return type != null ? type : "application/octet-stream";
    }
}
