/*
 * Click task that moves the startup state machine to the splash state together with a successful
 * account state.
 */
package com.galmelio.client;

class ShowSplashTask extends ClickTask {
    final SplashDelayTask owner;

    ShowSplashTask(SplashDelayTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        this.owner.main.bootStateMachine.setState(StartupState.SHOW_SPLASH, AccountState.SUCUESS);
    }
}
