package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

class MessageChoiceListener implements SelectCallback
{
	final ActionsButtonListener2 holder;
	final List messages;
	final ActionSet config;
	
	MessageChoiceListener(ActionsButtonListener2 act, List list, ActionSet actionSet)
	{
		holder = act;
		messages = list;
		config = actionSet;
	}
	
	/**
	 * sel indexes the messages list, so the dialog entries must be in the same order.
	 */
	public void onSelect(int sel)
	{
		ActionMessage where = (ActionMessage) messages.get(sel);
		// An action whose type matches the stored command string removes an item with an empty
		// argument instead of running the action.
		if (where.actionType.equals(this.holder.owner.activity.host.getHelpStrings().getString("send_message_command_string")))
		{
			this.holder.owner.activity.onRemoveItem("");
		}
		else
		{
			this.holder.owner.activity.onItemAction((ActionMessage) messages.get(sel), config.target);
		}
	}

	@Override
	public void onCancel()
	{
	}
}
