/*
 * On each progress report, refreshes the adapter and, if the activity has an empty-list label,
 * sets it to the no-results text.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

class ListRefreshCallback implements ProgressCallback {

    final FolderListScreen owner;
    final BaseAdapter adapter;


    ListRefreshCallback(FolderListScreen owner, BaseAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onProgress() {
        adapter.notifyDataSetChanged();
        // The label is optional; without this check a screen lacking one would throw here.
        if (owner.activity.emptyListLabel != null) {
            owner.activity.emptyListLabel.setText(R.string.no_results);
        }
    }
}
