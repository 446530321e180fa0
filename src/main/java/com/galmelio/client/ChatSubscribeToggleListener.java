/*
 * Toggles the subscription of one chat channel from the checkbox in its row. Depending on
 * channel.subscribed, it sends either an unsubscribe or a subscribe message. It then sets the
 * subscribed flag on the chatStore entry with the same chatId and swaps the checkbox image to
 * match. A send failure is logged and shown to the user.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ChatChannel;
import com.galmelio.client.protocol.SubscribeChatRequest;
import com.galmelio.client.protocol.UnsubscribeToChatMessage;

class ChatSubscribeToggleListener implements View.OnClickListener
{
	final ChatChannel channel;
	final ChatRoomAdapter screenHolder;
	final ImageView checkbox;
	
	ChatSubscribeToggleListener(ChatRoomAdapter holder, ChatChannel chatChannel, ImageView checkboxView)
	{
		screenHolder = holder;
		channel = chatChannel;
		checkbox = checkboxView;
	}
	
	public void onClick(View v)
	{
		// The branch is chosen from this row's channel object, while the flag written below
		// belongs to the entry chatStore returns for chatId.
		if (channel.subscribed)
		{
			UnsubscribeToChatMessage dc = new UnsubscribeToChatMessage();
			dc.chatId = channel.chatId;
			try
			{
				screenHolder.owner.activity.gameConnection.send(dc);
			}
			catch (GruntException e)
			{
				Log.e(PKMain2.TAG, "Problem Sending UnsubscribeToChat message", e);
				screenHolder.owner.activity.host.showMessage(screenHolder.owner.activity.getText(R.string.error_problem_sending_to_the_server));
			}
			
			// The chatStore entry is found by chatId and marked unsubscribed, and the checkbox
			// switches to the unchecked image to match.
			screenHolder.owner.activity.chatStore.getItemById(channel.chatId).subscribed = false;
			this.checkbox.setImageDrawable(screenHolder.owner.activity.host.getDrawable(R.drawable.general_checkbox_normal));
		}
		else
		{
			SubscribeChatRequest request = new SubscribeChatRequest();
			request.chatId = channel.chatId;
			try
			{
				screenHolder.owner.activity.gameConnection.send(request);
			}
			catch (GruntException e)
			{
				Log.e(PKMain2.TAG, "Problem Sending SubscribeToChat message", e);
				screenHolder.owner.activity.host.showMessage(screenHolder.owner.activity.getText(R.string.error_problem_sending_to_the_server));
			}
			
			// Mirrors the unsubscribe branch: the entry is marked subscribed and the checkbox
			// shows the checked image.
			screenHolder.owner.activity.chatStore.getItemById(channel.chatId).subscribed = true;
			this.checkbox.setImageDrawable(screenHolder.owner.activity.host.getDrawable(R.drawable.general_checkbox_checked));
		}
	}
}
