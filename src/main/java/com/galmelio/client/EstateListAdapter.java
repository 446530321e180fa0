/*
 * Presents the player's estate items as list rows, each a Bone shown with a layered icon and its
 * name. Every call reads playerState.getEstateItems() afresh, and getItemId simply returns the
 * position.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.Bone;

class EstateListAdapter extends BaseAdapter
{
    EstateListAdapter(final EstatesPage owner)
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public int getCount()
    {
        return this.owner.activity.playerState.getEstateItems().size();
    }

    
    @Override
    public Object getItem(int position)
    {
        return this.owner.activity.playerState.getEstateItems().get(position);
    }

    
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Bone data = (Bone) this.owner.activity.playerState.getEstateItems().get(position);

        // Rows handed back for reuse skip inflation; only a null convertView inflates estate_row.
        if (convertView == null)
        {
            convertView = this.owner.activity.layoutInflater.inflate(R.layout.estate_row, null);
        }

        // Set the display icon.
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_image);
        // A new CompositeDrawable is built from the item's layers on every bind, including for
        // recycled rows, so the icon always matches the current item.
        icon.setImageDrawable(new CompositeDrawable(this.owner.activity.dialogHelper, data.layers));

        // Set the name.
        String label = data.name;
        TextView text = (TextView) convertView.findViewById(R.id.label);
        text.setText(label);

        return convertView;
    }
    
    
    final EstatesPage owner;
}
