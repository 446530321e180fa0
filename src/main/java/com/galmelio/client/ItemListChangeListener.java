/*
 * Redraws an item list's adapter when an item is added, removed, updated or selected; delete and
 * refresh notifications change nothing.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

import com.galmelio.client.protocol.Bone;

class ItemListChangeListener implements ItemActionListener {
    final ItemsPage screen;
    final BaseAdapter adapter;

    ItemListChangeListener(ItemsPage screen, BaseAdapter adapter) {
        this.screen = screen;
        this.adapter = adapter;
    }

    @Override
    public void onAdd(Bone item) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(Bone item) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(Bone item) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelect(Bone item) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(Bone item) {
    }

    @Override
    public void onRefresh() {
    }
}
