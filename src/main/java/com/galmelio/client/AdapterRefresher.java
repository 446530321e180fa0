/*
 * Passes player-state count updates on to a list adapter, so each onCountsUpdated call redraws the
 * rows; CreateListScreen2 registers one of these in show.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

class AdapterRefresher implements ActionCallback {
    final CreateListScreen2 screen;
    final BaseAdapter adapter;

    AdapterRefresher(CreateListScreen2 screen, BaseAdapter adapter) {
        this.screen = screen;
        this.adapter = adapter;
    }

    @Override
    public void onCountsUpdated() {
        this.adapter.notifyDataSetChanged();
    }
}
