/*
 * Screen that lists buy categories. show() loads the category list layout, puts the given title in
 * the title bar, binds the categories through BuyCategoriesAdapter and hands taps to
 * ListItemClickListener; dismiss and setProgress do nothing.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

class BuyCategoriesScreen implements ActionHandler {
	final PKMain2 main;
	private final String title;
	final List categories;

	public BuyCategoriesScreen(PKMain2 main, String title, List categories) {
		this.main = main;
		this.title = title;
		this.categories = categories;
	}

	@Override
	public String getTitle() {
		// Returns a fixed client URL, not the title field, which is only shown in the title bar.
		return "pkclient://buyitems";
	}

	@Override
	public void show() {
		main.setGameLayout(R.layout.buy_categories_list);
		((TextView)main.findViewById(R.id.titlebar)).setText(title);
		
		ListView list = (ListView)main.findViewById(R.id.list);
		BaseAdapter adapter = new BuyCategoriesAdapter(this);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setOnItemClickListener(new ListItemClickListener(this));
	}
	
	@Override
	public void dismiss() {		
	}

	@Override
	public void setProgress(int level) {		
	}
}
