package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;

import java.util.List;

class MapItemSelectListener implements SelectCallback
{
	final MarkerOverlay fragment;
	final List items;
	
	MapItemSelectListener(MarkerOverlay overlay, List is)
	{
		fragment = overlay;
		items = is;
	}
	
	/**
	 * which indexes items, so the list must match the dialog's order.
	 */
	public void onSelect(int which)
	{
		fragment.showActionMenu((MapMarker) items.get(which));
	}

	/**
	 * Cancelling selects nothing.
	 */
	@Override
	public void onCancel()
	{
	}
}
