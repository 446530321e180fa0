package com.galmelio.client;

import java.util.List;

class ChoiceListener implements com.galmelio.client.cache.SelectCallback {
	final ItemActionClickListener outer;
	final List choices;
	final com.galmelio.client.protocol.Bone context;

	ChoiceListener(ItemActionClickListener outer, List choices, com.galmelio.client.protocol.Bone context) {
		super();
		this.outer = outer;
		this.choices = choices;
		this.context = context;
	}

	public void onCancel() {
	}

	/**
	 * The index equal to choices.size() is one extra entry past the actions (the help entry) and
	 * shows an empty message. Lower indices run that action; higher ones throw.
	 */
	public void onSelect(int which) {
		if(which == this.choices.size()) {
			this.outer.screen.activity.dialogHelper.showMessage("");
		}
		else {
			this.outer.screen.activity.onItemAction(((com.galmelio.client.protocol.ActionMessage)this.choices.get(which)), this.context.elementId);
		}
	}
}
