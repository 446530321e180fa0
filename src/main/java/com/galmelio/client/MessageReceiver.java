/*
 * Receives server messages and hands each one to messageBoard as a folder list update.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.TopicFolders;

class MessageReceiver implements GruntListener {
	final PKMain2 activity;

	MessageReceiver(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void onReceive(GruntConnection conn, GruntMessage msg) {
		// Every message is cast to TopicFolders, so any other message type throws
		// ClassCastException here.
		dispatch(conn, (TopicFolders) msg);
	}

	public void dispatch(GruntConnection conn, TopicFolders message) {
		activity.messageBoard.updateFolders(message);
	}
}
