/*
 * Runnable that asks the game to request its lists; a GruntException is logged and shown as a
 * connection error through the game's UI.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;

class NetworkSetupTask2 implements Runnable {
    final ConfigUpdateListener owner;

    NetworkSetupTask2(ConfigUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // keeps the GruntException handler below compilable
            if (false) {
                throw (GruntException) null;
            }
            this.owner.game.requestLists();
        } catch (GruntException e) {
            Log.e(PKMain2.TAG, "Problem setting up network handlers", e);
            this.owner.game.ui.showMessage(this.owner.game.getText(R.string.error_boot_problem_connectiong_to_server).toString());
        }

    }
}
