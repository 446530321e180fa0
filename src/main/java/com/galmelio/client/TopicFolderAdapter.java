/*
 * Builds folder-list rows straight from messageBoard's current items without keeping a copy, so
 * size, items and rows reflect the list as it is at each call. Row ids equal positions. Each row
 * shows the folder's layered image and its name, with the unread count and a highlight color when
 * the count is above zero.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.TopicFolder;

/**
 * Rows of topic folders, taken from messageBoard's item list.
 */
class TopicFolderAdapter extends BaseAdapter {

    final FolderListScreen owner;

    TopicFolderAdapter(FolderListScreen owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Read on each call, so a notifyDataSetChanged after the board changes is enough to show
        // the new items.
        return owner.activity.messageBoard.getItems().size();
    }

    @Override
    public Object getItem(int index) {
        return owner.activity.messageBoard.getItems().get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, not folder ids; folder.id is what ItemClickListener sends to
        // requestTopics.
        return index;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        TopicFolder folder = (TopicFolder) owner.activity.messageBoard.getItems().get(index);

        // A recycled row is reused; the image, text and color below are all reset, so nothing from
        // the folder it last showed remains.
        final View returnView = view != null ? view
                : owner.activity.layoutInflater.inflate(R.layout.topicfolder_list_row, null);

        // Image Set
        ImageView imageView = (ImageView) returnView.findViewById(R.id.display_layers);
        imageView.setImageDrawable(new CompositeDrawable(owner.activity.dialogHelper, folder.items));

        // Label
        TextView labelView = (TextView) returnView.findViewById(R.id.display_string);
        // Example: a folder named Trade with 3 unread shows "Trade (3)" in the has-messages color;
        // with 0 it shows "Trade" in the default color. Both branches set the color, which a
        // recycled row needs.
        if (folder.unreadCount.intValue() > 0) {
            labelView.setText(folder.name + " (" + folder.unreadCount.toString() + ")");
            labelView.setTextColor(owner.activity.dialogHelper
                    .getColor(R.color.button_text_color_has_messages));
        } else {
            labelView.setText(folder.name);
            labelView.setTextColor(owner.activity.dialogHelper
                    .getColor(R.color.default_text_color));
        }

        return returnView;
    }
}
