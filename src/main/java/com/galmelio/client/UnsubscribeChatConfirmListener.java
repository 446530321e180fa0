/*
 * Sends an UntrainSkill request for the owning skill at the captured level once the user confirms
 * a toggle dialog; declining or cancelling sends nothing.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.cache.ToggleListener;
import com.galmelio.client.protocol.LevelInfo;
import com.galmelio.client.protocol.UntrainSkill;

class UnsubscribeChatConfirmListener implements ToggleListener {
    final SkillLevelClickListener owner;
    final LevelInfo levelInfo;

    UnsubscribeChatConfirmListener(SkillLevelClickListener owner, LevelInfo levelInfo) {
        this.owner = owner;
        this.levelInfo = levelInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onToggled(boolean confirmed) {
        // Only a true toggle sends; false is handled the same way as onCancel.
        if (confirmed) {
            UntrainSkill message = new UntrainSkill();
            // The skill id is read through the click listener's owner, two steps up, and the level
            // comes from the LevelInfo captured at construction.
            message.skillId = this.owner.owner.skillId;
            message.level = this.levelInfo.level;

            try {
                this.owner.owner.main.gameConnection.send(message);
            } catch (GruntException e) {
                Log.e(PKMain2.TAG, "Problem Sending UnsubscribeToChat message", e);
                this.owner.owner.main.ui.showMessage(this.owner.owner.main.getText(R.string.error_problem_sending_to_the_server));
            }
        }

    }
}
