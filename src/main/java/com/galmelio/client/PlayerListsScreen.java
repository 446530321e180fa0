/*
 * Shows the index of player lists. It loads the player_lists layout, hides the actions button,
 * binds a PlayerListAdapter2 whose rows go to PlayerListClickListener, and sets up the search
 * field through installSearchHandlers.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

class PlayerListsScreen implements ActionHandler {
	final PKMain2 activity;

	PlayerListsScreen(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void setProgress(int progress) {
	}

	@Override
	public String getTitle() {
		return "pkclient://players";
	}

	@Override
	public void show() {
		activity.setGameLayout(R.layout.player_lists);
		activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);

		TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
		titleView.setText(R.string.title_player_lists);

		ListView listView = (ListView) activity.findViewById(R.id.list);
		final PlayerListAdapter2 adapter = new PlayerListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlayerListClickListener(this));
		listView.setSelection(0);

		EditText editSearch = (EditText) activity.findViewById(R.id.search);
		// Search handlers are installed without touching the field's visibility, which stays as
		// the layout defines it.
		activity.installSearchHandlers(editSearch);
	}
}
