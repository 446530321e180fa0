package com.galmelio.client;

class DownloadFailureTask implements Runnable
{
        /**
         * the enclosing listener
         */
        final AuthRetryListener host;

        /**
         * 
         * @param authRetryListener2 the enclosing listener
         */
        DownloadFailureTask(
                final AuthRetryListener authRetryListener2)
        {
                super();

                this.host = authRetryListener2;
        }

        public void run()
        {
                // Reports the download-data step as failed without carrying any reason.
                host.login.main.bootStateMachine.setState(
                        StartupState.DOWNLOAD_DATA,
                        AccountState.FAILURE);
        }
}
