/*
 * Layout callback that sizes a popup's backdrop image to the space below its title and paints it
 * with a PopUpBackground built from the helper's tile.
 */
package com.galmelio.client.cache;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.galmelio.client.R;
import com.galmelio.client.views.PopUpBackground;

class PopUpBackdropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialogHelper dialogHelper;
    final View root;
    final View backdropContainer;

    PopUpBackdropLayoutListener(DialogHelper dialogHelper, View root, View backdropContainer) {
        this.dialogHelper = dialogHelper;
        this.root = root;
        this.backdropContainer = backdropContainer;
    }

    @Override
    public void onGlobalLayout() {
        // With a root 400 high and a title bottom at 80, the backdrop gets 400 - 80 + 10 = 330.
        int resizeHeight = this.root.getHeight() - this.root.findViewById(R.id.title_text).getBottom();
        resizeHeight += 10;
        ImageView backdrop = (ImageView) this.backdropContainer.findViewById(R.id.selection_backdrop);
        backdrop.setMinimumHeight(resizeHeight);
        // A new drawable is made on every layout pass, so the image follows later size changes.
        Drawable backgroundDrawable = new PopUpBackground(this.dialogHelper.backgroundTile, resizeHeight);
        backdrop.setImageDrawable(backgroundDrawable);
    }
}
