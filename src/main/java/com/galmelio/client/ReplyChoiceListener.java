/*
 * Callback for a choice among a message's actions. The selected index picks an ActionMessage from
 * items. If its actionType equals the configured reply command string, the sender's name goes to
 * onRemoveItem; otherwise the action runs through onItemAction with the message id. Cancelling
 * does nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Animation2;

import java.util.List;

class ReplyChoiceListener implements SelectCallback {
	final MessageItemClickListener owner;
	final List items;
	final Animation2 message;
	
	ReplyChoiceListener(MessageItemClickListener owner, List items, Animation2 message) {
		this.owner = owner;
		this.items = items;
		this.message = message;
	}

	@Override
	public void onSelect(int which) {
		ActionMessage item = (ActionMessage)items.get(which);
		if (item.actionType.equals(this.owner.host.activity.dialogHelper.getHelpStrings().getString(ConfigStore.REPLY_COMMAND_STRING))) {
			this.owner.host.activity.onRemoveItem(this.message.senderName);
		} else {
			this.owner.host.activity.onItemAction(item, this.message.messageId);
		}
	}
	
	@Override
	public void onCancel() {}
}
