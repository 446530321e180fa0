/*
 * Puts the host's outerLayout into the given activity's content area, filling it in both
 * directions, after detaching it from any parent it is already attached to.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

class AddContentRunnable implements Runnable {
    final PromptDialog host;

    final Activity activity;

    AddContentRunnable(PromptDialog promptDialog, Activity activity) {
        host = promptDialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewParent parent = host.outerLayout.getParent();
        // A view may have only one parent, and addContentView throws if outerLayout is still
        // attached, so it is first removed from its old group.
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(host.outerLayout);
        }
        activity.addContentView(host.outerLayout, layoutParams);
    }
}
