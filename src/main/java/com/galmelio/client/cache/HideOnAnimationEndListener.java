/*
 * Animation listener that sets the host's dialog layout to GONE once the animation finishes, so
 * the view stays on screen while it animates; start and repeat events are ignored.
 */
package com.galmelio.client.cache;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final PromptDialog host;

    HideOnAnimationEndListener(PromptDialog promptDialog) {
        host = promptDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.dialogLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
