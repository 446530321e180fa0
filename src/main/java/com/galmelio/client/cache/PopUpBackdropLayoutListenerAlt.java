/*
 * Global layout callback that stretches a popup's selection backdrop over the area under the title
 * and fills it with a PopUpBackground made from the helper's tile.
 */
package com.galmelio.client.cache;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.galmelio.client.R;
import com.galmelio.client.views.PopUpBackground;

class PopUpBackdropLayoutListenerAlt implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialogHelper dialogHelper;
    final View root;
    final View backdropContainer;

    PopUpBackdropLayoutListenerAlt(DialogHelper dialogHelper, View root, View backdropContainer) {
        this.dialogHelper = dialogHelper;
        this.root = root;
        this.backdropContainer = backdropContainer;
    }

    @Override
    public void onGlobalLayout() {
        // Height is root height minus title bottom plus 10; e.g. root 600 and title bottom 120
        // give 490.
        int resizeHeight = this.root.getHeight() - this.root.findViewById(R.id.title_text).getBottom();
        resizeHeight += 10;
        ImageView backdrop = (ImageView) this.backdropContainer.findViewById(R.id.selection_backdrop);
        backdrop.setMinimumHeight(resizeHeight);
        // The drawable is rebuilt at the new height on each layout pass rather than reused.
        PopUpBackground backgroundDrawable = new PopUpBackground(this.dialogHelper.backgroundTile, resizeHeight);
        backdrop.setImageDrawable(backgroundDrawable);
    }
}
