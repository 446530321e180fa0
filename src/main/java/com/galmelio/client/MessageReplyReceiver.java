/*
 * Handles an ErrorResponse for its GoldGiftClickListener owner. It shows the response's message
 * through the activity and re-enables the send button passed in at construction.
 */
package com.galmelio.client;

import android.view.View;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class MessageReplyReceiver implements GruntListener
{
    MessageReplyReceiver(final GoldGiftClickListener owner, final View sendButton)
    {
        this.owner = owner;
        this.sendButton = sendButton;
    }
    
    
    @Override
    public void onReceive(GruntConnection conn, GruntMessage msg)
    {
        // The cast assumes each message routed here is an ErrorResponse; any other type throws
        // ClassCastException.
        this.handleReceive(conn, (ErrorResponse) msg);
    }


    public void handleReceive(final GruntConnection conn, final ErrorResponse msg)
    {
        this.owner.owner.activity.dialogHelper.showMessage(msg.message);
        this.sendButton.setEnabled(true);
    }
    
    
    final GoldGiftClickListener owner;
    final View sendButton;
}
