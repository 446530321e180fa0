package com.galmelio.client;

import android.util.Log;
import android.view.View;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.PostNewComment;

class SendMessageClickListener implements View.OnClickListener
{
    SendMessageClickListener(final NewCommentScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View view)
    {
        // Disables the button before sending to block repeat posts. This method re-enables it
        // only if sending fails.
        view.setEnabled(false);
        
        final CharSequence text = this.owner.activity.dialogHelper.getInputText(R.id.text);
        
        final PostNewComment message = new PostNewComment();
        message.text = text.toString();
        message.key = this.owner.activity.commentFilter;
        
        try 
        {
            this.owner.activity.gameConnection.send(message);
        }
        catch (GruntException ex)
        {
            Log.e(PKMain2.TAG, "Problem Sending PersonalMessagePost message", ex);
            this.owner.activity.dialogHelper.showMessage(
                this.owner.activity.getText(R.string.error_problem_sending_to_the_server));
            view.setEnabled(true);
            return;
        }

        // This is outside the try block, but the catch returns, so the confirmation and the
        // refresh run only if send did not throw.
        this.owner.activity.dialogHelper.showMessage(
            this.owner.activity.getText(R.string.message_sent));

        this.owner.activity.refresh();
    }
    
    
    final NewCommentScreen owner;
}
