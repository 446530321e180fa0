/*
 * Maps a choice from a marker list dialog back to its MapMarker and opens that marker's action
 * menu; cancelling does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;

import java.util.List;

class MapItemSelectListener implements SelectCallback
{
	final MarkerOverlay overlay;
	final List items;
	
	MapItemSelectListener(MarkerOverlay overlay, List is)
	{
		this.overlay = overlay;
		items = is;
	}
	
	public void onSelect(int which)
	{
		// which must index items in the same order the dialog listed them.
		overlay.showActionMenu((MapMarker) items.get(which));
	}

	@Override
	public void onCancel()
	{
	}
}
