/*
 * Reacts to a DeleteAllTopics message from the connection. It tells the activity's messageBoard to
 * clear the selection for the id of the comment carried in that message.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.DeleteAllTopics;

class PKMessageReceiver implements GruntListener
{
    PKMessageReceiver(final PKMain2 activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public void onReceive(GruntConnection conn, GruntMessage msg)
    {
        // The cast assumes a DeleteAllTopics message; other types throw ClassCastException.
        this.handleReceive(conn, (DeleteAllTopics) msg);
    }

    /**
     * All topics are gone: clears the topics and comments held for the current folder.
     */
    public void handleReceive(final GruntConnection conn, final DeleteAllTopics what)
    {
        this.activity.messageBoard.clearSelection(what.comment.id);
    }
    
    
    final PKMain2 activity;
}
