/*
 * Logs the opening and closing of the connection to the host and port held by the owner's outer
 * object, and on open hands the owner's onBeforeConnect task to the client's handler.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntConnectionListener;

class ConnectionStateListener implements GruntConnectionListener {

    final OpenConnectionRunnable owner;

    ConnectionStateListener(OpenConnectionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen(GruntConnection connection) {
        Log.i(ServerConnection.TAG, "Connection to " + owner.outer.host + ":" + owner.outer.port + " opened");
        // Posted rather than run in place, so onBeforeConnect runs from the handler's queue
        // instead of inside the connection callback.
        owner.outer.client.getHandler().post(owner.onBeforeConnect);
    }

    @Override
    public void onClose(GruntConnection connection) {
        // Closing only logs; nothing is reset here.
        Log.i(ServerConnection.TAG, "Connection to " + owner.outer.host + ":" + owner.outer.port + " closed");
    }
}
