/*
 * Sends a personal message without gold from the new-topic screen. It builds a PersonalMessagePost
 * from the to and text fields and the invite checkbox, sends it, then shows a sent notice and
 * refreshes the activity.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.PersonalMessagePost;

class PersonalMessageClickListener implements View.OnClickListener {
    final NewTopicScreen owner;

    PersonalMessageClickListener(NewTopicScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Disabled so a second tap cannot send twice. Only a failed send enables it again.
        view.setEnabled(false);
        CharSequence recipient = this.owner.activity.ui.getInputText(R.id.to);
        CharSequence text = this.owner.activity.ui.getInputText(R.id.text);
        PersonalMessagePost post = new PersonalMessagePost();
        // Gold is always 0 here, unlike the gold-gift path, which reads an amount.
        post.gold = 0;
        post.recipient = recipient.toString();
        post.text = text.toString();
        post.inviteToVisit = ((CheckBox) this.owner.activity.findViewById(R.id.invite_to_visit)).isChecked();

        try {
            this.owner.activity.gameConnection.send(post);
        } catch (GruntException e) {
            Log.e(PKMain2.TAG, "Problem Sending PersonalMessagePost message", e);
            this.owner.activity.ui.showMessage(this.owner.activity.getText(R.string.error_problem_sending_to_the_server));
            view.setEnabled(true);
            return;
        }

        // Reached only when send did not throw. No response listener is attached, so the notice
        // follows the hand-off to the connection without waiting for any reply.
        this.owner.activity.ui.showMessage(this.owner.activity.getText(R.string.message_sent));
        this.owner.activity.refresh();
    }
}
