/*
 * Keeps an estates list adapter in step with item events. Add, remove, update and select each call
 * notifyDataSetChanged, so any view bound to the adapter redraws. Delete and refresh events are
 * ignored.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

import com.galmelio.client.protocol.Bone;

class ItemAdapterListener implements ItemActionListener
{
	ItemAdapterListener(EstatesPage host,BaseAdapter adapter)
	{
		super();
		this.host = host;
		this.adapter = adapter;
	}

	final EstatesPage host;
	final BaseAdapter adapter;

	@Override
	public void onAdd(Bone item)
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRemove(Bone item)
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUpdate(Bone item)
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSelect(Bone item)
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDelete(Bone item)
	{}

	@Override
	public void onRefresh()
	{}
}
