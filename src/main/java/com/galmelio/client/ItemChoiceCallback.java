/*
 * Runs the item action chosen from a list against the element described by details.
 */
package com.galmelio.client;

import java.util.List;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.cache.SelectCallback;

class ItemChoiceCallback implements SelectCallback {

	final ActionItemClickListener owner;
	final List items;
	final Bone details;

	ItemChoiceCallback(final ActionItemClickListener owner,
			final List items, final Bone details) {
		this.owner = owner;
		this.items = items;
		this.details = details;
	}

	/**
	 * Rows run from 0 to items.size(). With 3 items, rows 0 to 2 run that item's ActionMessage on
	 * details.elementId and row 3 is the extra entry. items must hold ActionMessage objects for
	 * the cast to succeed.
	 */
	@Override
	public void onSelect(final int item) {
		// the entry after the last item (the help entry) shows an empty message
		if (item == items.size())
			owner.host.activity.dialogHelper.showMessage("");
		else
			owner.host.activity.onItemAction((ActionMessage) items.get(item),
					details.elementId);
	}

	@Override
	public void onCancel() {
	}

}
