/*
 * Sends a CreateCharacter request built from the account details stored on main. It marks
 * SEND_CREATE_ACCOUNT_MESSAGE as UNKNOWN, shows the loading page at step 3 with the logging-in
 * text, then fills in the request and sends it; SuccessResponse and ErrorResponse replies go to
 * the two listeners made in the constructor. A failed send logs the error, saves a
 * connection-problem text in bootErrorMessage and reports FAILURE to the boot state machine.
 */
package com.galmelio.client;

import android.content.Context;
import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.galmelio.client.protocol.CreateCharacter;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.SuccessResponse;
import com.galmelio.client.cache.GeoConversions;

class SendAuthChallengeTask extends ClickTask {

	final PKMain2 main;
	/**
	 * Built once and reused by every execute(); each listener holds this task as its owner.
	 */
	private GruntListener challengeListener;
	private GruntListener connectionListener;

	SendAuthChallengeTask(final PKMain2 main) {
		super();
		this.main = main;
		this.challengeListener = new CreateAccountSuccessListener(this);
		this.connectionListener = new CreateAccountResultListener(this);
	}

	@Override
	public void execute() {
		main.bootStateMachine.setState(StartupState.SEND_CREATE_ACCOUNT_MESSAGE,
				AccountState.UNKNOWN);
		main.addPage(main.loadingPage);
		main.setLoadingStep(3);
		main.dialogHelper.findTextView(R.id.label_bootmessage)
				.setText(R.string.boot_loggingin);
		main.dialogHelper.findTextView(R.id.label_more_info).setText("");
		// The device id comes from the same "persInfoPreferences" store that holds the
		// credentials.
		final String deviceId = Receiver.getDeviceId(main
				.getSharedPreferences("persInfoPreferences", Context.MODE_PRIVATE));
		final CreateCharacter request = new CreateCharacter();
		request.age = main.age;
		request.clientKey = main.clientKey;
		request.gender = main.gender;
		request.name = main.username;
		request.password = main.password;
		request.platform = main.platform;
		request.deviceId = deviceId;
		// appVersion is turned into a string by concatenating it with "".
		request.appVersion = main.appVersion + "";
		request.location = GeoConversions.latLngToCoord(main.locationFinder
				.getLocation());
		request.setListener(SuccessResponse.class, challengeListener);
		request.setListener(ErrorResponse.class, connectionListener);
		try {
			main.gameConnection.send(request);
		} catch (GruntException e) {
			Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message",
					e);
			main.bootErrorMessage = main.getText(
					R.string.error_boot_problem_connectiong_to_server)
					.toString();
			main.bootStateMachine.setState(StartupState.SEND_LOGIN_MESSAGE, AccountState.FAILURE);
		}
	}

}
