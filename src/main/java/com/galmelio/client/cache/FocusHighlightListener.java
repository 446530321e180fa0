/*
 * Focus handler for side-panel menu entries: a focused entry turns blue on white, and an unfocused
 * one returns to white on dark grey.
 */
package com.galmelio.client.cache;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class FocusHighlightListener implements View.OnFocusChangeListener {

	final SidePanelController panel;
	
	FocusHighlightListener(SidePanelController panel) {
		this.panel = panel;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		// The cast means this listener may only be set on TextViews.
		TextView t = (TextView) v;
		if (hasFocus) {
			t.setTextColor(Color.BLUE);
			t.setBackgroundColor(Color.WHITE);
		} else {
			t.setTextColor(Color.WHITE);
			t.setBackgroundColor(Color.DKGRAY);
		}
	} 

}
