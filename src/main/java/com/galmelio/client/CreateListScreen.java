/*
 * Shows the list-making screen. It loads the make_list layout, hides the actions button, sets the
 * title, and attaches a MakeListAdapter whose item clicks go to ChatItemClickListener2.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class CreateListScreen implements ActionHandler {
	final PKMain2 activity;

	CreateListScreen(PKMain2 a) {
		this.activity = a;
	}

	/**
	 * show registers no observer, so there is nothing to release here.
	 */
	@Override
	public void dismiss() {
	}

	@Override
	public void setProgress(int progress) {
	}

	@Override
	public String getTitle() {
		return "pkclient://create";
	}

	@Override
	public void show() {
		activity.setGameLayout(R.layout.make_list);
		activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
		TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
		titleView.setText(R.string.title_make_list);

		ListView listView = (ListView) activity.findViewById(R.id.list);
		final MakeListAdapter adapter = new MakeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatItemClickListener2(this));
		listView.setSelection(0);
	}
}
