/*
 * When executed, removes the page that is the activity's activePage at that moment.
 */
package com.galmelio.client;

class RetryStep extends ClickTask
{
    final PKMain2 activity;

    RetryStep ( PKMain2 activity )
    {
        this.activity = activity;
    }

    @Override
    public void execute ()
    {
        this.activity.removePage ( this.activity.activePage );
    }
}
