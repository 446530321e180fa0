/*
 * Shows one player list: either a named list picked by playerFilter, or the results of a name
 * search when playerSearchText is set. show switches the search field and its decorations on or
 * off, sets the title, wraps a PlayerListAdapter with a loading label, and registers an
 * AdapterRefreshTask on playerLists; dismiss removes that observer.
 */
package com.galmelio.client;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelio.client.protocol.KeyedEntry;

class PlayerListScreen implements ActionHandler {
  private ValueCallback dataObserver;
  final PKMain2 activity;

  PlayerListScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public String getTitle() {
    return "pkclient://players";
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.player_list);
    activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    // A null search text means browsing a stored list, so the search views are hidden with GONE
    // and the title comes from that list's entry.
    if (activity.playerSearchText == null) {
      View searchText = activity.findViewById(R.id.search);
      searchText.setVisibility(View.GONE);
      activity.findViewById(R.id.search_left).setVisibility(View.GONE);
      activity.findViewById(R.id.search_right).setVisibility(View.GONE);
      activity.findViewById(R.id.search_backdrop).setVisibility(View.GONE);

      // playerFilter must match an entry in playerLists, because name is read without a null check.
      KeyedEntry entry = activity.playerLists.getEntry(activity.playerFilter);
      TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
      titleView.setText(entry.name);
    } else {
      // With search text present, the field is made visible, filled with the last query, and
      // passed to installSearchHandlers.
      EditText searchText = (EditText) activity.findViewById(R.id.search);
      activity.findViewById(R.id.search_left).setVisibility(View.VISIBLE);
      activity.findViewById(R.id.search_right).setVisibility(View.VISIBLE);
      activity.findViewById(R.id.search_backdrop).setVisibility(View.VISIBLE);
      searchText.setVisibility(View.VISIBLE);

      searchText.setText(activity.playerSearchText);
      activity.installSearchHandlers(searchText);
      TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
      titleView.setText(R.string.title_player_list_search_result);
    }

    ListView listView = (ListView) activity.findViewById(R.id.list);
    final PlayerListAdapter adapter = new PlayerListAdapter(this);

    // The loading label is stored on the activity and passed to EmptyPlaceholderAdapter along with
    // the list adapter.
    activity.loadingLabel = new TextView(activity.dialogHelper.getContext());
    activity.loadingLabel.setGravity(Gravity.CENTER);
    activity.loadingLabel.setTextSize(18);
    activity.loadingLabel.setPadding(10, 5, 10, 5);
    activity.loadingLabel.setText(R.string.loading);

    listView.setAdapter(new EmptyPlaceholderAdapter(adapter,
        activity.loadingLabel));

    // This screen registers on playerLists, not messageBoard, so dismiss must remove it from
    // playerLists.
    dataObserver = new AdapterRefreshTask(this, adapter);
    activity.playerLists.addListener(dataObserver);
    // Refreshes the adapter at once rather than waiting for the first playerLists update.
    adapter.notifyDataSetChanged();

    listView.setOnItemClickListener(new PlayerListItemClickListener(this));
  }

  @Override
  public void setProgress(int progress) {
  }

  @Override
  public void dismiss() {
    activity.playerLists.removeListener(dataObserver);
  }
}
