/*
 * Handles a SuccessResponse for its GoldGiftClickListener owner by showing the message_sent text
 * and then refreshing the activity.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.SuccessResponse;

class MessageSentReceiver implements GruntListener
{
    MessageSentReceiver(final GoldGiftClickListener owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onReceive(GruntConnection conn, GruntMessage msg)
    {
        // Any message that is not a SuccessResponse throws ClassCastException at this cast.
        this.handleReceive(conn, (SuccessResponse) msg);
    }


    public void handleReceive(final GruntConnection conn, final SuccessResponse msg)
    {
        this.owner.owner.activity.dialogHelper.showMessage(this.owner.owner.activity.getText(R.string.message_sent));
        this.owner.owner.activity.refresh();
    }
    
    
    final GoldGiftClickListener owner;
}
