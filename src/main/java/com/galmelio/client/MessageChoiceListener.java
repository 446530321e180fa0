/*
 * Handles a choice from an action list dialog. If the chosen action's actionType equals the help
 * string send_message_command_string, it calls the activity's onRemoveItem. Any other action goes
 * to onItemAction together with the action set's target. Cancelling does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

class MessageChoiceListener implements SelectCallback
{
	final ActionsButtonListener2 owner;
	final List actions;
	final ActionSet actionSet;
	
	MessageChoiceListener(ActionsButtonListener2 owner, List actions, ActionSet actionSet)
	{
		this.owner = owner;
		this.actions = actions;
		this.actionSet = actionSet;
	}
	
	/**
	 * sel indexes the actions list, so the dialog entries must be in the same order.
	 */
	public void onSelect(int sel)
	{
		ActionMessage action = (ActionMessage) actions.get(sel);
		if (action.actionType.equals(this.owner.owner.activity.host.getHelpStrings().getString("send_message_command_string")))
		{
			// The action set's target is not passed on this path.
			this.owner.owner.activity.onRemoveItem("");
		}
		else
		{
			this.owner.owner.activity.onItemAction((ActionMessage) actions.get(sel), actionSet.target);
		}
	}

	@Override
	public void onCancel()
	{
	}
}
