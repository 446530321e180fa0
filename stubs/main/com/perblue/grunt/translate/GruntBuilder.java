// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

import android.os.Handler;

import java.net.Socket;

/**
 * Collects the settings of a GruntConnection. Either an address and port to connect to, or an
 * already connected socket (setSocket, for the accepting side).
 */
public class GruntBuilder {

    private final GruntMessageFactory factory;
    private String address;
    private int port;
    private Handler handler;
    private int timeout;
    private GruntConnectionListener connectionListener;
    private Socket socket;

    public GruntBuilder(GruntMessageFactory factory) {
        this.factory = factory;
    }

    public GruntBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public GruntBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Received messages are handed to listeners on this handler's thread; without one, on the
     * connection's reader thread.
     */
    public GruntBuilder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Connect timeout in milliseconds; 0 waits without limit.
     */
    public GruntBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Accepted for the callers; the connection does not use it.
     */
    public GruntBuilder setConnectionWrapper(Object wrapper) {
        return this;
    }

    public GruntBuilder setConnectionListener(GruntConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }

    /**
     * Uses an already connected socket (e.g. one from ServerSocket.accept); open() then skips
     * connecting.
     */
    public GruntBuilder setSocket(Socket socket) {
        this.socket = socket;
        return this;
    }

    public GruntConnection buildConnection() {
        return new GruntConnection(factory, address, port, handler, timeout, connectionListener, socket);
    }
}
