/*
 * Handles a pick from the action menu opened through ActionsButtonListener. An entry whose action
 * type equals the send_message_command_string help text calls onRemoveItem with an empty string;
 * any other runs onItemAction on the set's target.
 */
package com.galmelio.client;

import java.util.List;

class SecondChatSelectionListener implements com.galmelio.client.cache.SelectCallback {
	final ActionsButtonListener owner;
	final List choices;
	final com.galmelio.client.protocol.ActionSet context;

	SecondChatSelectionListener(ActionsButtonListener owner, List choices, com.galmelio.client.protocol.ActionSet context) {
		super();
		this.owner = owner;
		this.choices = choices;
		this.context = context;
	}

	public void onCancel() {
	}

	/**
	 * which must be a valid index into choices, or the list lookup throws.
	 */
	public void onSelect(int which) {
		String s = this.owner.host.activity.dialogHelper.getHelpStrings().getString("send_message_command_string");
		if(((com.galmelio.client.protocol.ActionMessage)this.choices.get(which)).actionType.equals(s)) {
			this.owner.host.activity.onRemoveItem("");
		}
		else {
			this.owner.host.activity.onItemAction(((com.galmelio.client.protocol.ActionMessage)this.choices.get(which)), this.context.target);
		}
	}
}
