/*
 * Sends a personal message with a gold gift from the new-message page. It reads the recipient,
 * text and gold amount, checks the amount against the player's gold, and posts a
 * PersonalMessagePost with error and success listeners attached. Each failure found here, whether
 * a bad number, too little gold or a send exception, enables the button again.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.PersonalMessagePost;
import com.galmelio.client.protocol.SuccessResponse;

class GoldGiftClickListener implements View.OnClickListener {
    final NewMessagePage owner;

    GoldGiftClickListener(NewMessagePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        CharSequence recipient = this.owner.activity.ui.findTextView(R.id.to).getText();
        CharSequence text = this.owner.activity.ui.findTextView(R.id.text).getText();

        int gold;
        try {
            // Empty or non-numeric input such as "" or "12a" makes parseInt throw; the button is
            // restored and an error is shown.
            gold = Integer.parseInt(this.owner.activity.ui.findTextView(R.id.money).getText().toString());
        } catch (NumberFormatException e) {
            view.setEnabled(true);
            this.owner.activity.ui.showMessage(this.owner.activity.ui.getText(R.string.invalid_gold_amount));
            return;
        }

        // Entering 100 with 80 gold shows the not-enough-gold message; entering 80 with 80 gold
        // goes on to send.
        if (gold > this.owner.activity.playerState.getGold()) {
            view.setEnabled(true);
            this.owner.activity.ui.showMessage(this.owner.activity.ui.getText(R.string.error_not_enough_gold));
        } else {
            PersonalMessagePost post = new PersonalMessagePost();
            post.gold = gold;
            post.recipient = recipient.toString();
            post.text = text.toString();
            post.inviteToVisit = ((CheckBox) this.owner.activity.findViewById(R.id.invite_to_visit)).isChecked();
            // The view is handed to the error receiver, while the success receiver gets only this
            // listener.
            post.setListener(ErrorResponse.class, new MessageReplyReceiver(this, view));
            post.setListener(SuccessResponse.class, new MessageSentReceiver(this));

            try {
                this.owner.activity.gameConnection.send(post);
            } catch (GruntException e) {
                Log.e(PKMain2.TAG, "Problem Sending PersonalMessagePost message", e);
                this.owner.activity.ui.showMessage(this.owner.activity.getText(R.string.error_problem_sending_to_the_server));
                view.setEnabled(true);
            }

            // Cleared after the send attempt, whether send returned or threw.
            this.owner.activity.currentPlayerName = "";
        }
    }
}
