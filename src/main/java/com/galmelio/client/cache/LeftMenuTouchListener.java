/*
 * Touch handler on the left panel's handle that works as a press, drag and release menu. A press
 * shows the left menu, a drag focuses the entry under the finger, and a release runs that entry's
 * ClickTask tag and hides the menu. Touch positions arrive relative to the handle and are shifted
 * into menu coordinates by the difference between the two views' offsets.
 */
package com.galmelio.client.cache;

import android.view.MotionEvent;
import android.view.View;

import com.galmelio.client.ClickTask;

class LeftMenuTouchListener implements View.OnTouchListener {

	final SidePanelController panel;
	
	LeftMenuTouchListener(SidePanelController panel) {
		this.panel = panel;
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int x = (int) event.getX() + panel.handle.getLeft() - panel.leftMenu.getLeft();
			int y = (int) event.getY() + panel.handle.getTop() - panel.leftMenu.getTop();
			for (int i = 0; i < panel.leftMenu.getChildCount(); i++) {
				View button = panel.leftMenu.getChildAt(i);
				// Entries are matched by vertical range only; a release outside every row runs
				// nothing and still hides the menu.
				if (button.getTop() <= y && button.getBottom() >= y) {
					((ClickTask) button.getTag()).run();
					break;
				}
			}
			panel.leftMenu.setVisibility(View.INVISIBLE);
			return true;
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX() + panel.handle.getLeft() - panel.leftMenu.getLeft();
			y = (int) event.getY() + panel.handle.getTop() - panel.leftMenu.getTop();
			for (int i = 0; i < panel.leftMenu.getChildCount(); i++) {
				View button = panel.leftMenu.getChildAt(i);
				if (button.getTop() <= y && button.getBottom() >= y) {
					button.requestFocus();
					break;
				}
			}
			return true;
		case MotionEvent.ACTION_DOWN:
			panel.leftMenu.setVisibility(View.VISIBLE);
			return true;
		}
		return false; 
	} 

}
