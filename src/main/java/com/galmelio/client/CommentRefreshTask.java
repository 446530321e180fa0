package com.galmelio.client;

import android.widget.BaseAdapter;

/** Refreshes the comment list once new comments arrive. */
class CommentRefreshTask implements Callback
{
    /** Constructs a new task with the given parameters. */
    CommentRefreshTask(final CommentListScreen owner, final BaseAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }


    @Override
    public void onChanged()
    {
        // After redrawing, scrollPosition is mapped back through the reversed order. For example,
        // 10 comments and scrollPosition 3 select row 6.
        this.adapter.notifyDataSetChanged();
        this.owner.activity.labelMoreInfo.setText(R.string.no_results);
        
        // Restore our place in the list.
        this.owner.listView.setSelection(this.owner.activity.messageBoard.getComments().size()-1
            - this.owner.scrollPosition);
    }
    
    
    final CommentListScreen owner;
    final BaseAdapter       adapter;
}
