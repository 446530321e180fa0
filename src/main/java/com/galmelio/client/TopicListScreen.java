/*
 * Lists the topics of one folder, with a label reading loading handed to EmptyPlaceholderAdapter.
 * show uses topicSearchText as the title, sets the actions button from the cached ActionSet, and
 * wraps a TopicsAdapter. It also attaches click and long-click handlers and registers an
 * EmptyStateUpdater on messageBoard; dismiss removes it. onRefreshRequested rechecks the button
 * and forces a re-layout and redraw.
 */
package com.galmelio.client;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelio.client.protocol.ActionSet;

/**
 * Topic list for the folder selected in activity.topicFilter. It listens on messageBoard from show
 * until dismiss.
 */
class TopicListScreen implements ScreenListener {
  private Refreshable2 dataObserver;
  ListView listView;
  final PKMain2 activity;

  TopicListScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public String getTitle() {
    return "pkclient://topics?folderid=" + activity.topicFilter;
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.listview);
    listView = (ListView) activity.findViewById(R.id.list);
    TextView titleText = (TextView) activity.findViewById(R.id.titlebar);
    titleText.setText(activity.topicSearchText);
    ActionSet actionListing = activity.screenCache.get(getTitle());
    View button = activity.findViewById(R.id.actions_button);
    // The button appears only for a cached ActionSet with at least one action; otherwise it is
    // hidden but keeps its space.
    if ((actionListing != null) && !actionListing.actions.isEmpty()) {
      activity.dialogHelper.setActionsButtonVisibility(View.VISIBLE);
    } else {
      activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    }

    button.setOnClickListener(new ActionsButtonListener(this));
    final TopicsAdapter adapter = new TopicsAdapter(this);

    activity.emptyListLabel = new TextView(activity.dialogHelper.getContext());
    activity.emptyListLabel.setGravity(Gravity.CENTER);
    activity.emptyListLabel.setTextSize(18);
    activity.emptyListLabel.setPadding(10, 5, 10, 5);
    activity.emptyListLabel.setText(R.string.loading);

    listView.setAdapter(new EmptyPlaceholderAdapter(adapter,
        activity.emptyListLabel));
    listView.setOnItemClickListener(new TopicClickListener(this));
    listView.setOnItemLongClickListener(new TopicLongClickListener(this));

    dataObserver = new EmptyStateUpdater(this, adapter);
    activity.messageBoard.addListener(dataObserver);
    // Refreshes the adapter right away instead of waiting for the first board update.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void setProgress(int progress) {
  }

  @Override
  public void dismiss() {
    activity.messageBoard.removeListener(dataObserver);
  }

  @Override
  public void onRefreshRequested() {
    // FIXME: this is copy and pasted from above, violating DRY.
    ActionSet actionListing =
        activity.screenCache.get(getTitle());
    View button = activity.findViewById(R.id.actions_button);
    if ((actionListing != null) && !actionListing.actions.isEmpty()) {
      activity.dialogHelper.setActionsButtonVisibility(View.VISIBLE);
    } else {
      // Unlike show, GONE removes the button from the layout, and a GroupActionsClickListener
      // replaces the earlier listener.
      activity.dialogHelper.setActionsButtonVisibility(View.GONE);
    }
    button.setOnClickListener(new GroupActionsClickListener(this));
    listView.invalidate();
    listView.requestLayout();
  }
}
