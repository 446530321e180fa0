// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

import android.os.Handler;

import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A TCP connection carrying messages in frames. All ints are 4 bytes little-endian:
 * <pre>
 * frame   := int payloadLength, payload
 * payload := int messageId, int replyToId (0 = none), packString(type name), body
 * body    := empty | V1 body (starts 2A 00 00 00) | 2B tagged body
 * </pre>
 * Frames are written by one writer thread and read by one reader thread. A frame of unknown type,
 * or one that fails to parse, is dropped.
 */
public class GruntConnection {

    private static final Logger LOG = Logger.getLogger(GruntConnection.class.getName());

    private final GruntMessageFactory factory;
    private final String address;
    private final int port;
    private final Handler handler;
    private final int timeout;
    private final GruntConnectionListener connectionListener;
    private volatile Socket socket;

    private final Map<Class, GruntListener> listeners = new ConcurrentHashMap<Class, GruntListener>();
    /** Sent messages with reply listeners, by message id. */
    private final Map<Integer, GruntMessage> pending = new ConcurrentHashMap<Integer, GruntMessage>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final AtomicBoolean closed = new AtomicBoolean();
    private volatile boolean open;
    private volatile OutputStream output;
    private volatile ExecutorService writer;

    GruntConnection(GruntMessageFactory factory, String address, int port, Handler handler, int timeout,
            GruntConnectionListener connectionListener, Socket socket) {
        this.factory = factory;
        this.address = address;
        this.port = port;
        this.handler = handler;
        this.timeout = timeout;
        this.connectionListener = connectionListener;
        this.socket = socket;
    }

    /**
     * Connects (blocking, within the timeout) unless built with a connected socket, tells the
     * connection listener, then starts reading. A failure to connect is thrown with the
     * IOException as its cause.
     */
    public void open() throws GruntException {
        Socket s = socket;
        InputStream input;
        try {
            if (s == null) {
                s = new Socket();
                socket = s;
                s.connect(new InetSocketAddress(address, port), timeout);
            }
            input = s.getInputStream();
            output = s.getOutputStream();
        } catch (IOException | IllegalArgumentException e) {
            closeSocket();
            throw new GruntException("Could not connect to " + address + ":" + port, e);
        }
        writer = Executors.newSingleThreadExecutor(r -> daemon(r, "grunt-writer"));
        open = true;
        if (connectionListener != null) {
            connectionListener.onOpen(this);
        }
        daemon(() -> readLoop(input), "grunt-reader").start();
    }

    /**
     * Closes the socket and stops the threads. Safe to call more than once, and on a connection
     * that never opened; the connection listener hears onClose once, if it was open.
     */
    public void close() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        boolean wasOpen = open;
        open = false;
        closeSocket();
        if (writer != null) {
            writer.shutdown();
        }
        if (wasOpen && connectionListener != null) {
            connectionListener.onClose(this);
        }
    }

    /**
     * Gives the message the next id, remembers its reply listeners and queues it for writing.
     * Throws when the connection is not open, or the message cannot be written.
     */
    public void send(GruntMessage message) throws GruntException {
        if (!open) {
            throw new GruntException("Not connected");
        }
        int id = lastId.incrementAndGet();
        final byte[] frame;
        try {
            GruntOutputStream out = new GruntOutputStream();
            // The frame's length prefix is written by the group around the payload.
            out.enterGroup();
            PackingUtils.packInt(out, id);
            PackingUtils.packInt(out, message.requestId);
            PackingUtils.packString(out, message.getName());
            if (message.getVersion() == GruntVersion.V1) {
                message.writeDataV1(out);
            } else {
                out.write(43);
                message.writeData(out);
            }
            out.exitGroup();
            frame = out.toByteArray();
        } catch (IOException e) {
            throw new GruntException("Could not write " + message.getName(), e);
        }
        message.setMessageId(id);
        if (message.hasListeners()) {
            pending.put(id, message);
        }
        try {
            writer.execute(() -> write(frame));
        } catch (RejectedExecutionException e) {
            throw new GruntException("Not connected", e);
        }
    }

    /**
     * Received messages of exactly this class go to the listener, unless they answer a sent
     * message that has its own listener for the class. A later call replaces the listener.
     */
    public void setListener(Class type, GruntListener listener) {
        listeners.put(type, listener);
    }

    private void write(byte[] frame) {
        try {
            output.write(frame);
        } catch (IOException e) {
            LOG.log(Level.INFO, "Write failed, closing", e);
            close();
        }
    }

    private void readLoop(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            while (true) {
                int length = Integer.reverseBytes(in.readInt());
                if (length < 0) {
                    throw new IOException("Bad frame length " + length);
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                receive(payload);
            }
        } catch (IOException e) {
            // The other side closed, or close() closed the socket.
        } finally {
            close();
        }
    }

    private void receive(byte[] payload) {
        final GruntMessage message;
        try {
            GruntInputStream in = new GruntInputStream(payload);
            int id = PackingUtils.unpackInt(in);
            int replyToId = PackingUtils.unpackInt(in);
            message = factory.readMessage(in);
            if (message == null) {
                LOG.info("Dropped a frame of unknown type");
                return;
            }
            message.setMessageId(id);
            message.requestId = replyToId;
        } catch (IOException | RuntimeException e) {
            LOG.log(Level.WARNING, "Dropped a frame that failed to parse", e);
            return;
        }
        if (handler != null) {
            handler.post(() -> dispatch(message));
        } else {
            try {
                dispatch(message);
            } catch (RuntimeException e) {
                // A listener failing must not end the reader thread.
                LOG.log(Level.WARNING, "Listener failed for " + message.getName(), e);
            }
        }
    }

    private void dispatch(GruntMessage message) {
        GruntMessage request = message.requestId == 0 ? null : pending.get(message.requestId);
        GruntListener listener = request == null ? null : request.getListener(message.getClass());
        if (listener != null) {
            pending.remove(message.requestId);
        } else {
            listener = listeners.get(message.getClass());
        }
        if (listener != null) {
            listener.onReceive(this, message);
        } else {
            LOG.info("No listener for " + message.getName());
        }
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // Closing anyway.
            }
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
