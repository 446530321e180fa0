package com.galmelio.client.cache;

import android.view.View;

// Shows both side panels once they have been laid out, shifting the right
// panel by the width of its menu so that only its handle stays on screen.
class RevealPanelsRunnable implements Runnable {
	
	final SidePanelController panel;
	
	RevealPanelsRunnable(SidePanelController panel) {
		this.panel = panel;
	}

    public void run() { 
    	panel.panelLayout.setVisibility(View.VISIBLE);
    	// Negative right padding equal to the menu width pushes the menu off screen. For example,
    	// a 120 px menu gets padding -120.
    	panel.rightPanel.setPadding(0, 0, -panel.rightMenu.getWidth(), 0);
    	panel.rightPanel.setVisibility(View.VISIBLE);
    } 

}
