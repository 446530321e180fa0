/*
 * Maps the zoom buttons onto the map view's controller: zoom in or zoom out per press. Changes in
 * button visibility are ignored.
 */
package com.galmelio.client;

import android.widget.ZoomButtonsController;

/**
* Click the +/- Zoom Controller
*/
class ZoomListener implements ZoomButtonsController.OnZoomListener
{
	ZoomListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onVisibilityChanged(boolean visible)
	{}

	@Override
	public void onZoom(boolean zoomIn)
	{
		if (zoomIn)
			game.mapView.getController().zoomIn();
		else
			game.mapView.getController().zoomOut();
	}
}
