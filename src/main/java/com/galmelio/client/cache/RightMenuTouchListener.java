/*
 * Touch handler on the right panel's handle. A press clears the right padding so the menu slides
 * into view, a drag focuses the entry under the finger, and a release runs that entry's ClickTask
 * tag. The release then restores a right padding of minus the menu width, pushing the menu back
 * past the edge. Unlike the left menu, entries are matched on both axes.
 */
package com.galmelio.client.cache;

import android.view.MotionEvent;
import android.view.View;

import com.galmelio.client.ClickTask;

class RightMenuTouchListener implements View.OnTouchListener {

	final SidePanelController panel;
	
	RightMenuTouchListener(SidePanelController panel) {
		this.panel = panel;
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int x = (int) event.getX() + panel.rightHandle.getLeft() - panel.rightMenu.getLeft();
			int y = (int) event.getY() + panel.rightHandle.getTop() - panel.rightMenu.getTop();
			for (int i = 0; i < panel.rightMenu.getChildCount(); i++) {
				View button = panel.rightMenu.getChildAt(i);
				// Example: with the handle at left 0 and the menu at left 60, a touch at x 20 maps
				// to menu x -40, which matches no entry whose left edge is non-negative.
				if (button.getLeft() <= x && button.getRight() >= x &&
						button.getTop() <= y && button.getBottom() >= y) {
					((ClickTask) button.getTag()).run();
					break;
				}
			}
			panel.rightPanel.setPadding(0, 0, -panel.rightMenu.getWidth(), 0);
			return true;
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX() + panel.rightHandle.getLeft() - panel.rightMenu.getLeft();
			y = (int) event.getY() + panel.rightHandle.getTop() - panel.rightMenu.getTop();
			for (int i = 0; i < panel.rightMenu.getChildCount(); i++) {
				View button = panel.rightMenu.getChildAt(i);
				if (button.getLeft() <= x && button.getRight() >= x &&
						button.getTop() <= y && button.getBottom() >= y) {
					button.requestFocus();
					break;
				}
			}
			return true;
		case MotionEvent.ACTION_DOWN:
			panel.rightPanel.setPadding(0, 0, 0, 0);
			return true;
		}
		return false; 
	} 

}
