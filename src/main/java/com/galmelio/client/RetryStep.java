package com.galmelio.client;

class RetryStep extends ClickTask
{
    final PKMain2 activity;

    RetryStep ( PKMain2 pKMain2 )
    {
        this.activity = pKMain2;
    }

    @Override
    public void execute ()
    {
        // Removes whatever page is active at click time, not at construction.
        this.activity.removePage ( this.activity.activePage );
    }
}
