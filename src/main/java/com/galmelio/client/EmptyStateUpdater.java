/*
 * Refresh callback that makes the adapter redraw its list and then sets the activity's empty-list
 * label to the no_results string.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

class EmptyStateUpdater implements Refreshable2 {
   final BaseAdapter adapter;
   final TopicListScreen host;

   EmptyStateUpdater(TopicListScreen host, BaseAdapter adapter) {
      this.host = host;
      this.adapter = adapter;
   }

   @Override
   public void refresh() {
      this.adapter.notifyDataSetChanged();
      this.host.activity.emptyListLabel.setText(R.string.no_results);
   }
}
