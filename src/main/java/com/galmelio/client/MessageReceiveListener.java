/*
 * Handles an incoming MarkTopicRead message by selecting the entry for its topicId on the main
 * message board.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MarkTopicRead;

class MessageReceiveListener implements GruntListener {
    final PKMain2   main;

    MessageReceiveListener(PKMain2 main) { this.main = main; }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage message) {
		// Any message routed here must be a MarkTopicRead, or the cast throws.
		handleMessage(connection, (MarkTopicRead) message);
	}
	
	public void handleMessage(GruntConnection connection, MarkTopicRead message) {
        main.messageBoard.selectEntry(message.topicId);
    }
}
