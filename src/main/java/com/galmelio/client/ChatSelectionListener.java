/*
 * Handles a pick from an action menu built from an ActionSet. The entry whose action type equals
 * the send_message_command_string help text calls onRemoveItem with an empty string, and any other
 * entry runs through onItemAction against the set's target.
 */
package com.galmelio.client;

import java.util.List;

class ChatSelectionListener implements com.galmelio.client.cache.SelectCallback {
	final ActionMenuClickListener owner;
	final List choices;
	final com.galmelio.client.protocol.ActionSet context;

	ChatSelectionListener(ActionMenuClickListener owner, List choices, com.galmelio.client.protocol.ActionSet context) {
		super();

		this.owner = owner;
		this.choices = choices;
		this.context = context;
	}

	public void onCancel() {
	}

	public void onSelect(int which) {
		String s = this.owner.owner.activity.dialogHelper.getHelpStrings().getString("send_message_command_string");
		if(((com.galmelio.client.protocol.ActionMessage)this.choices.get(which)).actionType.equals(s)) {
			this.owner.owner.activity.onRemoveItem("");
		}
		else {
			this.owner.owner.activity.onItemAction(((com.galmelio.client.protocol.ActionMessage)this.choices.get(which)), this.context.target);
		}
	}
}
