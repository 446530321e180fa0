/*
 * Handles a tap on the estates list by reading the tapped entry from the player's estate items. An
 * entry whose elementId is "relocate" closes every screen and runs the relocator. Any other entry
 * opens a cancelable list dialog titled with the item's name, listing each action's target name.
 * An ItemChoiceCallback built from this listener, the action list and the item receives the pick.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Bone;

import java.util.List;

class ActionItemClickListener implements AdapterView.OnItemClickListener
{
	ActionItemClickListener(EstatesPage host)
	{
		super();
		this.host = host;
	}

	final EstatesPage host;

	@Override
	public void onItemClick(AdapterView parent,View view,int position,long id)
	{
		// Positions outside the player's estate list are ignored.
		if ((position<0)||(position>=host.activity.playerState.getEstateItems().size())) return;
		Bone item = (Bone)host.activity.playerState.getEstateItems().get(position);
		if (item.elementId.equals("relocate"))
		{
			host.activity.popAllScreens();
			host.activity.relocator.execute();
		}
		else
		{
			List<ActionMessage> actions = item.actions;
			CharSequence[] choices = new CharSequence[actions.size()+(0 != 0 ? 1 : 0)];
			int c = 0;
			// Choices are filled in the same order as the action list, so choice i names
			// actions.get(i).
			for (ActionMessage action : actions)
			{
				choices[c++] = action.targetName;
			}
			if (0 != 0)
				choices[c] = host.activity.uiHost.getText(R.string.help_about);
			host.activity.uiHost.showListDialog(host.activity.uiHost.getText(R.string.actions_on)+" "+item.name,
																			 choices,
																			 true,
																			 new ItemChoiceCallback(this,actions,item));
		}
	}
}
