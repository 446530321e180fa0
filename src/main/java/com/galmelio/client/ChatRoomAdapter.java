/*
 * Feeds the chat room list into a ListView, one row per entry of
 * owner.activity.chatStore.getChatRooms(). Every method reads that list again and keeps no copy,
 * so count, items and rows follow its current contents. Each row shows the room icon, its name and
 * a checkbox image for the subscribed flag.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.ChatChannel;

class ChatRoomAdapter extends BaseAdapter {
	final ChatRoomsScreen owner;

	ChatRoomAdapter(ChatRoomsScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount() {
		return owner.activity.chatStore.getChatRooms().size();
	}

	@Override
	public Object getItem(int position) {
		return owner.activity.chatStore.getChatRooms().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id shifts whenever rooms are added or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatChannel channel = owner.activity.chatStore.getChatRooms().get(position);
		if (convertView == null) {
			convertView = owner.activity.layoutInflater.inflate(R.layout.chat_room_row, null);
		}

		((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(new CompositeDrawable(
				owner.activity.dialogManager, channel.icon));
		((TextView) convertView.findViewById(R.id.label)).setText(channel.name);
		ImageView sub = (ImageView) convertView.findViewById(R.id.subscribed);
		if (channel.subscribed) {
			sub.setImageDrawable(owner.activity.dialogManager.getDrawable(R.drawable.general_checkbox_checked));
		} else {
			sub.setImageDrawable(owner.activity.dialogManager.getDrawable(R.drawable.general_checkbox_normal));
		}
		// Each bind attaches a new listener and replaces the one a recycled row carried, so a
		// click acts on the channel that row now shows.
		sub.setOnClickListener(new ChatSubscribeToggleListener(this, channel, sub));
		return convertView;
	}
}
