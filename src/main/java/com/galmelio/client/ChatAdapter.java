/*
 * Feeds one chat room's messages into a list view. Each row becomes a single formatted string: a
 * colored bold prefix (the local player's label, or the message's recipient) followed by the
 * message's channel text.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmelio.client.views.FormattedTextView;

/**
 * List adapter over one chat room's messages. Count and rows are read from chatStore on every call,
 * not cached here.
 */
class ChatAdapter extends BaseAdapter {
	final ChatRoomScreen chat;

	ChatAdapter(ChatRoomScreen chat) {
		this.chat = chat;
	}

	public int getCount() {
		return this.chat.activity.chatStore.getMessageCount(this.chat.roomId);
	}

	public Object getItem(int position) {
		return this.chat.activity.chatStore.getMessage(position, this.chat.roomId);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		com.galmelio.client.protocol.ChatMessage message = this.chat.activity.chatStore.getMessage(position, this.chat.roomId);
		
		// A recycled row is reused as is; a new chat_row view is inflated only when the list has
		// none to give.
		if(convertView == null) {
			convertView = this.chat.activity.layoutInflater.inflate(R.layout.chat_row, null);
		}
		
		FormattedTextView textView = (FormattedTextView)convertView.findViewById(R.id.chat_text);
		
		String leftString;
		
		// Messages sent by the current user get the chat_you color and the chat_self text in place
		// of a name.
		if(message.sender.equals(this.chat.activity.playerState.getUserId())) {
			String color = Integer.toHexString(this.chat.activity.dialogHelper.getColor(R.color.chat_you_color)).substring(2);
			leftString = "$c" + color + "$b" + this.chat.activity.dialogHelper.getText(R.string.chat_self);
		} else {
			// The int is taken as ARGB. toHexString gives eight digits when the top byte is 0x10
			// or more, and substring(2) drops that byte, e.g. 0xFF3366CC gives 3366cc.
			String color = Integer.toHexString(message.kind.intValue()).substring(2);
			// Each literal $ in the name is rewritten as $s, e.g. a$b becomes a$sb.
			leftString = "$c" + color + "$b" + message.recipient.replaceAll("\\$", "\\$s");
		}
		
		String rightString = message.channel.replaceAll("\\$", "\\$s");
		
		String totalString = leftString + "$x$x   " + rightString;
		
		textView.setFormattedText(totalString);
		
		return convertView;
	}
}
