/*
 * Runnable that, when run, reports the data download step as failed by moving the boot state
 * machine, reached through the host listener's login task, to DOWNLOAD_DATA with FAILURE.
 */
package com.galmelio.client;

class DownloadFailureTask implements Runnable
{
        /**
         * the enclosing listener
         */
        final AuthRetryListener host;

        /**
         * 
         * @param host the enclosing listener
         */
        DownloadFailureTask(
                final AuthRetryListener host)
        {
                super();

                this.host = host;
        }

        public void run()
        {
                host.login.main.bootStateMachine.setState(
                        StartupState.DOWNLOAD_DATA,
                        AccountState.FAILURE);
        }
}
