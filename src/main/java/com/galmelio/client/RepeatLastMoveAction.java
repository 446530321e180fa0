/*
 * On execute, replays activity.lastMove through onMoveItem with null; does nothing if no move is
 * stored.
 */
package com.galmelio.client;

class RepeatLastMoveAction extends ClickTask {
	final PKMain2 activity;

	RepeatLastMoveAction(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void execute() {
		if (activity.lastMove != null) {
			activity.onMoveItem(activity.lastMove, null);
		}
	}
}
