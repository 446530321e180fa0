/*
 * Receives MarkFolderRead messages from the game connection and selects the named folder on the
 * activity's message board.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MarkFolderRead;

class ChatMessageListener2 implements GruntListener {
    final PKMain2 activity;

    ChatMessageListener2(PKMain2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage message) {
        // The cast needs this listener to be registered only for MarkFolderRead; any other message
        // type throws ClassCastException here.
        this.handleMessage(connection, (MarkFolderRead) message);
    }

    public void handleMessage(GruntConnection connection, MarkFolderRead message) {
        this.activity.messageBoard.selectItem(message.folderId);
    }
}
