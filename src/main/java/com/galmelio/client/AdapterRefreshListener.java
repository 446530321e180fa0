/*
 * Refresh callback that tells the chat list adapter its data changed, so the list re-reads its
 * rows.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

class AdapterRefreshListener implements Refreshable2 {
	final ChatRoomScreen chat;
	final BaseAdapter adapter;

	AdapterRefreshListener(ChatRoomScreen chat, BaseAdapter adapter) {
		this.chat = chat;
		this.adapter = adapter;
	}

	public void refresh() {
		this.adapter.notifyDataSetChanged();
	}
}
