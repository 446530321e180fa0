/*
 * Runnable that shows the login's server-connection error message when run.
 */
package com.galmelio.client;

class ShowConnectErrorTask implements Runnable {
	final LoginListener login;
	
	ShowConnectErrorTask(LoginListener login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.showError(login.main.getText(R.string.error_boot_problem_connectiong_to_server).toString());
	}
}
