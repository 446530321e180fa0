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
		// Only refresh has an effect: the weight bar gets the player's weight and capacity; other
		// item events are ignored.
		host.activity.hud.weightView.setWeightAndCapacity(host.activity.playerState.getWeight(),host.activity.playerState.getCapacity());
	}
}
