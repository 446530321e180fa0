/*
 * Runs screenTimeoutAction only if backPressCount still equals the value captured when the task
 * was made. Any change in between makes the run do nothing.
 */
package com.galmelio.client;

class ScreenTimeoutTask implements Runnable {
    final PKMain2 main;
    final int expectedId;

    ScreenTimeoutTask(PKMain2 main, int expectedId) {
        this.main = main;
        this.expectedId = expectedId;
    }

    @Override
    public void run() {
        if (expectedId == main.backPressCount) {
            main.screenTimeoutAction.execute();
        }
    }
}
