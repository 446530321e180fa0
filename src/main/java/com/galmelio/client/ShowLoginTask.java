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
		main.addPage(main.loginPage);
		switch (main.bootStateMachine.getResult(BootState.SHOW_LOGIN)) {
		case LOGIN:
			main.container.postDelayed(main.actionHandler, 1,
					TimeUnit.MILLISECONDS);
			break;

		default:
			switch (main.bootStateMachine
					.getResult(BootState.SEND_CREATE_ACCOUNT_MESSAGE)) {
			case RETRY2:
				main.container.postDelayed(main.retryAction, 1,
						TimeUnit.MILLISECONDS);
				main.bootStateMachine.setState(BootState.SHOW_LOGIN, BootResult.UNKNOWN);
				return;

			}
			main.bootStateMachine.setState(BootState.SHOW_LOGIN, BootResult.UNKNOWN);
			return;
		}
		main.bootStateMachine.setState(BootState.SHOW_LOGIN, BootResult.UNKNOWN);
	}
}
