/*
 * Turns an incoming stream into a message object. readMessage first unpacks the message name, and
 * builds one of three list-related classes itself when the name matches. Every other name,
 * together with the stream positioned just after it, goes to MessageFactory. A single shared
 * instance is reached through getInstance.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntMessageFactory;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Message factory of the list server connection. It knows the list page requests and their
 * ListResponse; every other name is built by MessageFactory.
 */
public class ServerProtocol implements GruntMessageFactory {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final ServerProtocol INSTANCE = new ServerProtocol();

    public static ServerProtocol getInstance() {
        return INSTANCE;
    }

    private ServerProtocol() {
    }

    @Override
    public GruntMessage readMessage(GruntInputStream in) throws IOException {
        // 30 is the name length limit MessageFactory uses as well.
        String typeString = PackingUtils.unpackString(in, 30);
        if ("GetListPage1".equals(typeString)) {
            return new GetListPageMessage(in);
        }
        if ("GetSearchListPage1".equals(typeString)) {
            return new GetSearchListPageMessage(in);
        }
        if ("ListResponse1".equals(typeString)) {
            return new ListResponse(in);
        }
        // The name has already been consumed, so it is passed along instead of being read again.
        return MessageFactory.getInstance().readMessage(typeString, in);
    }
}
