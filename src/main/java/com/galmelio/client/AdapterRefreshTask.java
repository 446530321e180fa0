package com.galmelio.client;

import android.widget.BaseAdapter;

/** Refreshes the player list once new results arrive. */
class AdapterRefreshTask implements ValueCallback
{
    /** Constructs a new task with the given parameters. */
    AdapterRefreshTask(final PlayerListScreen owner, final BaseAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }


    /**
     * Redraws the list, then sets the loading label to the no-results text however many entries
     * arrived.
     */
    @Override
    public void onChanged()
    {
        this.adapter.notifyDataSetChanged();
        this.owner.activity.loadingLabel.setText(R.string.no_results);
    }
    
    
    final PlayerListScreen owner;
    final BaseAdapter adapter;
}
