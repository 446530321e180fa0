/*
 * Handles a click on its view by asking the owning screen's activity to refresh.
 */
package com.galmelio.client;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    BackClickListener(final MenuScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View view)
    {
        this.owner.activity.refresh();
    }

    
    final MenuScreen owner;
}
