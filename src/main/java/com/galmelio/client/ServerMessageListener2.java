/*
 * Shows each server ErrorResponse to the user as a long message, then runs the callback given at
 * construction. When the callback is null, only the message is shown.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class ServerMessageListener2 implements GruntListener {
    final PKMain2 main;
    final Runnable callback;

    ServerMessageListener2(final PKMain2 main, final Runnable callback) {
        this.main = main;
        this.callback = callback;
    }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage message) {
        // Expects the connection to route only ErrorResponse messages here; any other type fails
        // this cast.
        this.handleMessage(connection, (ErrorResponse) message);
    }

    public void handleMessage(GruntConnection connection, final ErrorResponse msg) {
        main.dialogManager.showLongMessage(msg.message);
        if (callback != null) {
            callback.run();
        }
    }
}
