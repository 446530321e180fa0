/*
 * On a tap on a folder row, takes the TopicFolder at that position in messageBoard's items and
 * asks the activity for its topics by the folder's id and name.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.TopicFolder;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final FolderListScreen owner;

    ItemClickListener(FolderListScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // position is used directly as the index, so the list must show messageBoard's items in
        // the same order.
        TopicFolder folder = (TopicFolder) owner.activity.messageBoard.getItems().get(position);
        owner.activity.requestTopics(folder.id, folder.name);
    }
}
