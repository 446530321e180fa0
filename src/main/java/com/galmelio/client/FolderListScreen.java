/*
 * Lists topic folders and asks the server for their unread counts each time it is shown. show
 * builds the layout and sets the actions button from the cached ActionSet. It then sends
 * GetFolderUnreadCounts over gameConnection, wires a TopicFolderAdapter and registers a
 * ListRefreshCallback on messageBoard; dismiss removes that observer. onRefreshRequested repeats
 * the button check and makes the list re-measure and redraw.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ActionSet;
import com.galmelio.client.protocol.GetFolderUnreadCounts;

/**
 * Screen listing topic folders. It listens on messageBoard only while shown, from show until
 * dismiss.
 */
class FolderListScreen implements ScreenListener {
  @Override
  public final String getTitle() {
    // Fixed title that also serves as the screenCache key for this screen's actions.
    return "pkclient://folders";
  }

  private ProgressCallback dataObserver;
  ListView listView;
  final PKMain2 activity;

  FolderListScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.wrapped_listview);
    listView = (ListView) activity.findViewById(R.id.list);
    TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
    titleView.setText(R.string.topicfolder_title);
    ActionSet actionListing = activity.screenCache.get(getTitle());
    View button = activity.findViewById(R.id.actions_button);
    if ((actionListing != null) && !actionListing.actions.isEmpty()) {
      activity.dialogHelper.setActionsButtonVisibility(View.VISIBLE);
    } else {
      activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    }

    try {
      GetFolderUnreadCounts msg = new GetFolderUnreadCounts();
      // A send failure is logged and shown as an error, but the rest of show still runs, so the
      // screen appears without fresh counts.
      activity.gameConnection.send(msg);
    } catch (GruntException ioe) {
      Log.e(PKMain2.TAG, "Problem Sending GetFolderUnreadCounts message", ioe);
      activity.dialogHelper.showError(
          activity.getText(R.string.error_problem_sending_to_the_server));
    }

    button.setOnClickListener(new ActionsButtonListener2(this));

    final TopicFolderAdapter adapter = new TopicFolderAdapter(this);
    listView.setOnItemClickListener(new ItemClickListener(this));
    listView.setOnItemLongClickListener(new ActionLongClickListener(this));

    // The observer is added before the adapter is set; dismiss relies on this same instance to
    // unregister it.
    dataObserver = new ListRefreshCallback(this, adapter);
    activity.messageBoard.addListener(dataObserver);
    listView.setAdapter(adapter);
    listView.setSelection(0);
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
    ActionSet actionListing = activity.screenCache.get(getTitle());
    View button = activity.findViewById(R.id.actions_button);
    if ((actionListing != null) && !actionListing.actions.isEmpty()) {
      activity.dialogHelper.setActionsButtonVisibility(View.VISIBLE);
    } else {
      // GONE here removes the button from the layout, while show keeps its space with INVISIBLE.
      activity.dialogHelper.setActionsButtonVisibility(View.GONE);
    }
    // Replaces the click listener set in show with an ActionsMenuListener.
    button.setOnClickListener(new ActionsMenuListener(this));
    listView.invalidate();
    listView.requestLayout();
  }
}
