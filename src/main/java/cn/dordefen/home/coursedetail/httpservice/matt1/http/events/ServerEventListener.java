package cn.dordefen.home.coursedetail.httpservice.matt1.http.events;

/**
 * Hears what the local HTTP server does. Called on the server's own threads.
 */
public interface ServerEventListener {

    /**
     * The server listens on this address and port.
     */
    void onServerReady(String pAddress, int pPort);

    /**
     * A file was sent; pResource is the requested path.
     */
    void onRequestServed(String pResource);

    /**
     * A request failed; pResource is the requested path.
     */
    void onRequestError(String pResource);
}
