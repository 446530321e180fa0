/*
 * Shows the create-character page, then looks at earlier boot results. If SHOW_LOGIN ended in
 * LOGIN, loginStep is posted after 1 ms; otherwise, if account creation ended in RETRY2,
 * retryAction is posted. Every path resets SHOW_LOGIN to UNKNOWN, so a stale result is not read
 * again on the next pass.
 */
package com.galmelio.client;

import java.util.concurrent.TimeUnit;

class ShowLoginTask extends ClickTask {

	final PKMain2 main;

	ShowLoginTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.createCharacterPage);
		switch (main.bootStateMachine.getResult(StartupState.SHOW_LOGIN)) {
		case LOGIN:
			main.dialogHelper.postDelayed(main.loginStep, 1,
					TimeUnit.MILLISECONDS);
			break;

		default:
			switch (main.bootStateMachine
					.getResult(StartupState.SEND_CREATE_ACCOUNT_MESSAGE)) {
			case RETRY2:
				main.dialogHelper.postDelayed(main.retryAction, 1,
						TimeUnit.MILLISECONDS);
				main.bootStateMachine.setState(StartupState.SHOW_LOGIN, AccountState.UNKNOWN);
				return;

			}
			main.bootStateMachine.setState(StartupState.SHOW_LOGIN, AccountState.UNKNOWN);
			return;
		}
		main.bootStateMachine.setState(StartupState.SHOW_LOGIN, AccountState.UNKNOWN);
	}
}
