/*
 * Opens the selected chat room when Enter or the D-pad centre key reaches the room list, and
 * consumes the key. Other keys, or no usable selection, return false so the event passes on.
 */
package com.galmelio.client;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.galmelio.client.protocol.ChatChannel;

class ChatRoomKeyListener implements View.OnKeyListener {
    final ChatRoomsScreen owner;
    final ListView list;

    ChatRoomKeyListener(ChatRoomsScreen owner, ListView list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int index;
        if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            index = list.getSelectedItemPosition();
            // getSelectedItemPosition is negative when nothing is selected. The size check also
            // covers a list that shrank after the row was selected.
            if (index >= 0) {
                if (index < owner.activity.chatStore.getChatRooms().size()) {
                    owner.activity.removePage(owner.activity.getNamedScreen((owner.activity.chatStore
                            .getChatRooms().get(index)).chatId));
                    return true;
                }
            }
        }

        return false;
    }
}
