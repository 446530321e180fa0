/*
 * Shows the comments of one topic as a list, with a label reading loading handed to
 * EmptyPlaceholderAdapter. show builds the layout, decides from the cached ActionSet whether the
 * actions button is visible, and registers a CommentRefreshTask on messageBoard; dismiss removes
 * that same observer. onRefreshRequested redoes the button check and forces the list to re-measure
 * and redraw.
 */
package com.galmelio.client;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelio.client.protocol.ActionSet;

/**
 * Comments of the topic in activity.commentFilter. It listens on messageBoard from show until
 * dismiss.
 */
class CommentListScreen implements ScreenListener {
  private Callback dataObserver;
  ListView listView;
  final PKMain2 activity;
  int scrollPosition;

  CommentListScreen(PKMain2 activity) {
    this.activity = activity;
    this.scrollPosition = 0;
  }

  @Override
  public String getTitle() {
    return "pkclient://comments?topicid=" + activity.commentFilter;
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.listview);
    listView = (ListView) activity.findViewById(R.id.list);

    TextView titleText = (TextView) activity.findViewById(R.id.titlebar);
    titleText.setText(R.string.title_comments);
    ActionSet actionListing =
        activity.screenCache.get(getTitle());
    View button = activity.findViewById(R.id.actions_button);
    // The button is shown only when the cache has an ActionSet with at least one action.
    if ((actionListing != null) && !actionListing.actions.isEmpty()) {
      activity.dialogHelper.setActionsButtonVisibility(View.VISIBLE);
    } else {
      activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    }
    button.setOnClickListener(new CommentActionClickListener(this));

    final CommentListAdapter adapter = new CommentListAdapter(this);

    activity.labelMoreInfo = new TextView(activity.dialogHelper.getContext());
    activity.labelMoreInfo.setGravity(Gravity.CENTER);
    activity.labelMoreInfo.setTextSize(18);
    activity.labelMoreInfo.setPadding(10, 5, 10, 5);
    activity.labelMoreInfo.setText(R.string.loading);

    // Wraps the comment adapter together with labelMoreInfo, the label that starts out reading
    // loading.
    listView.setAdapter(new EmptyPlaceholderAdapter(adapter,
        activity.labelMoreInfo));
    listView.setOnItemClickListener(new CommentItemClickListener(this));

    dataObserver = new CommentRefreshTask(this, adapter);
    activity.messageBoard.addListener(dataObserver);
    // Asks the adapter to refresh right away instead of waiting for the first board update.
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
      // GONE here, unlike INVISIBLE in show, removes the button from the layout instead of keeping
      // its space.
      activity.dialogHelper.setActionsButtonVisibility(View.GONE);
    }
    button.setOnClickListener(new ActionMenuClickListener(this));
    listView.invalidate();
    listView.requestLayout();
  }
}
