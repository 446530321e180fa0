// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of every message. Subclasses read their own body in their stream constructor and write it
 * in writeData (tagged, V2) or writeDataV1. The message id and the id of the message this one
 * answers travel in the frame, not in the body.
 */
public abstract class GruntMessage {

    /**
     * Id of the message this one answers, 0 when it answers none. Set by setAsReplyTo, and on
     * receipt from the frame.
     */
    public int requestId;

    private final String name;
    private GruntVersion version = GruntVersion.V2;
    private int messageId;
    private final Map<Class, GruntListener> listeners = new ConcurrentHashMap<Class, GruntListener>();

    public GruntMessage(String name) {
        this.name = name;
    }

    /**
     * Reads nothing: the subclass reads the version header and the body.
     */
    public GruntMessage(String name, GruntInputStream in) {
        this.name = name;
    }

    /**
     * The type name written on the wire.
     */
    public String getName() {
        return name;
    }

    public GruntVersion getVersion() {
        return version;
    }

    public void setVersion(GruntVersion version) {
        this.version = version;
    }

    /**
     * Id given by the connection that last sent or received this message, 0 before that.
     */
    public int getMessageId() {
        return messageId;
    }

    void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * A reply of the given class to this message goes to the listener, instead of the
     * connection's listener for that class.
     */
    public void setListener(Class type, GruntListener listener) {
        listeners.put(type, listener);
    }

    GruntListener getListener(Class type) {
        return listeners.get(type);
    }

    boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Marks this message as the answer to request.
     */
    public void setAsReplyTo(GruntMessage request) {
        this.requestId = request.messageId;
    }

    /**
     * Reads one tag byte. READ when it is the marker; RETURN at the end of the data or for any
     * other tag, whose value length is unknown.
     */
    public ReadAction shouldReadNext(int marker, GruntInputStream in) throws IOException {
        return in.read() == (marker & 0xFF) ? ReadAction.READ : ReadAction.RETURN;
    }

    /**
     * Writes the tagged body without its header byte 43 (the connection writes that).
     */
    public abstract void writeData(GruntOutputStream out) throws IOException;

    /**
     * Writes the V1 body, starting with the int 42.
     */
    public abstract void writeDataV1(GruntOutputStream out) throws IOException;
}
