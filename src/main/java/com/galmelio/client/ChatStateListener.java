package com.galmelio.client;

import com.galmelio.client.protocol.Bone;

class ChatStateListener implements ItemActionListener
{
	ChatStateListener(MapPage host)
	{
		super();
		this.host = host;
	}

	final MapPage host;

	@Override
	public void onAdd(Bone item)
	{}

	@Override
	public void onRemove(Bone item)
	{}

	@Override
	public void onUpdate(Bone item)
	{}

	@Override
	public void onSelect(Bone item)
	{}

	@Override
	public void onDelete(Bone item)
	{}

	@Override
	public void onRefresh()
	{
		// Only refresh has an effect: the compass gets the player's current x and y; other item
		// events are ignored.
		host.activity.hud.compass.update(host.activity.playerState.getX(),host.activity.playerState.getY());
	}
}
