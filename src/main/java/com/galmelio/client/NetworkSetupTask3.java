/*
 * Runnable that sets DOWNLOAD_DATA to RETRY on the boot state machine and then registers the main
 * activity's message listeners.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;

class NetworkSetupTask3 implements Runnable
{
        /**
         * the enclosing listener
         */
        final AuthRetryListener host;

        /**
         * 
         * @param host the enclosing listener
         */
        NetworkSetupTask3(
                final AuthRetryListener host)
        {
                super();

                this.host = host;
        }

        public void run()
        {
                // The state change happens first, so a failed registration leaves the state at
                // RETRY and only adds a logged error and a connection-problem dialog.
                host.login.main.bootStateMachine.setState(
                        StartupState.DOWNLOAD_DATA,
                        AccountState.RETRY);

            try
            {
                host.login.main.registerMessageListeners();
            }
            catch (final GruntException exception)
            {
                Log.e(
                    PKMain2.TAG,
                    "Problem setting up network handlers",
                    exception);

                // Shown through dialogHelper rather than stored in bootErrorMessage, so this path
                // sets no boot failure state.
                host.login.main.dialogHelper.showMessage(
                    host.login.main.getText(
                        R.string.error_boot_problem_connectiong_to_server).
                            toString());
            }
        }
}
