/*
 * Builds and shows a per-player menu: two fixed entries, send message and view profile, followed
 * by one entry per action message. setActions rebuilds the item array and keeps the list, and
 * showMenuFor opens the dialog titled with the message's recipient, passing recipient and sender
 * to a ChoiceCallback.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.cache.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerActionMenu {

    /**
     * Length is 2 plus the size of the list given to the last setActions call.
     */
    private CharSequence[] menuItems;
    private final DialogHelper dialogHelper;
    List actions;
    ItemEventListener callback;

    public PlayerActionMenu(DialogHelper dialogHelper, ItemEventListener callback) {
        this.callback = callback;
        this.dialogHelper = dialogHelper;
        // dialogHelper is assigned first because setActions reads the fixed labels through it; the
        // empty list leaves just the two fixed entries.
        setActions(new ArrayList<ActionMessage>(0));
    }

    public void showMenuFor(ChatMessage message) {
        showDialog(message.sender, message.recipient);
    }

    /**
     * The title names player, which showMenuFor fills from the message's recipient, not its
     * sender.
     */
    private void showDialog(String sender, String player) {
        dialogHelper.showListDialog(dialogHelper.getText(R.string.actions_on) + " " +  player, menuItems,
                true, new ChoiceCallback(this, player, sender));
    }

    public void setActions(List actionList) {
        // The list is kept by reference, not copied; later changes to it do not reach menuItems
        // until setActions runs again.
        actions = actionList;
        int count = actionList.size();

        // Fixed entries first: send message and view profile
        CharSequence[] items = new CharSequence[2 + count];
        // Only the two fixed entries are wrapped in the $b and $x markers; action labels are added
        // as they are.
        items[0] = "$b" + dialogHelper.getText(R.string.player_menu_send_message) + "$x";
        items[1] = "$b" + dialogHelper.getText(R.string.player_menu_view_profile) + "$x";

        // Followed by the given actions
        Iterator it = actionList.iterator();
        // Actions start after the fixed entries: with 3 actions the array has 5 items and action k
        // sits at index k + 2.
        int i = 2;
        while (it.hasNext()) {
            ActionMessage am = (ActionMessage) it.next();
            items[i] = am.targetName;
            i++;
        }

        this.menuItems = items;
    }
}
