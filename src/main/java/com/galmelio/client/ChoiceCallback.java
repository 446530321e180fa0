/*
 * Maps a chosen menu row to a player action: row 0 removes the item by its text, row 1 moves it by
 * its value, and rows from 2 on pick an entry from owner.actions.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.cache.SelectCallback;

class ChoiceCallback implements SelectCallback {

	final PlayerActionMenu owner;
	final String text;
	final String value;

	ChoiceCallback(final PlayerActionMenu owner, final String text,
			final String value) {
		this.owner = owner;
		this.text = text;
		this.value = value;
	}

	@Override
	public void onSelect(final int item) {
		switch (item) {
		case 0: {
			owner.callback.onRemoveItem(text);
			return;
		}
		case 1: {
			owner.callback.onMoveItem(value);
			return;
		}
		default: {
			// Rows from 2 on are shifted down by two, so row 4 runs actions.get(2); an index past
			// the list or below 0 is ignored.
			final int index = item - 2;
			if (index >= 0 && index < owner.actions.size())
				owner.callback.onItemAction(
						(ActionMessage) owner.actions.get(index), value);
			return;
		}
		}
	}

	@Override
	public void onCancel() {
	}

}
