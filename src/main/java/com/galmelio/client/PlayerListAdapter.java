/*
 * Feeds the activity's shared player list to a list view, showing an icon, a shortened name and
 * city, a colored ranking and a status in each row. Binding the last row sends a page request on
 * pk3Connection: a list request when playerFilter is set, or a search request when only
 * playerSearchText is set. The activity's topicsPage field marks the highest index that has
 * already asked, so each end index requests at most once.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.GetListPageMessage;
import com.galmelio.client.protocol.GetSearchListPageMessage;
import com.galmelio.client.protocol.PlayerListEntry;

/**
 * Adapter over playerLists.getList() for player rows. Binding the last row also requests the next
 * page.
 */
class PlayerListAdapter extends BaseAdapter
{
    PlayerListAdapter(final PlayerListScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public int getCount()
    {
        return this.owner.activity.playerLists.getList().size();
    }

    
    @Override
    public Object getItem(int position)
    {
        return this.owner.activity.playerLists.getList().get(position);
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
        final PlayerListEntry data = (PlayerListEntry) this.owner.activity.playerLists.getList().get(position);
        
        // Recycled rows are reused; only a null convertView inflates player_list_row.
        if (convertView == null)
        {
            convertView = this.owner.activity.layoutInflater.inflate(R.layout.player_list_row, null);
        }
        
        // Set the display icon.
        ImageView icon = (ImageView) convertView.findViewById(R.id.display_layers);
        // The icon is rebuilt from the entry's items on every bind, so a recycled row never keeps
        // another player's image.
        icon.setImageDrawable(new CompositeDrawable(this.owner.activity.dialogHelper, data.items));
        
        TextView text = (TextView) convertView.findViewById(R.id.display_string);
        // Names are capped at 12 characters and cities at 8 before the ellipsis is added.
        text.setText(truncate(data.name, 12));
        
        text = (TextView) convertView.findViewById(R.id.city);
        text.setText(truncate(data.city, 8));
        
        text = (TextView) convertView.findViewById(R.id.ranking);
        text.setText(data.rankingText);
        // rankingColor is passed straight to setTextColor, so it must be a packed color int, not a
        // resource id.
        text.setTextColor(data.rankingColor);
        
        text = (TextView) convertView.findViewById(R.id.status);
        text.setText(data.status);
        
        // Example: with 25 entries and topicsPage 10, binding row 24 sets topicsPage to 24 and
        // requests from offset or page 25. Binding row 24 again sends nothing, because 24 is not
        // greater than 24.
        if (position == (this.owner.activity.playerLists.getList().size() - 1) &&
            position > this.owner.activity.topicsPage)
        {
            // Load the next page of players.
            this.owner.activity.topicsPage = position;
            
            // topicsPage is advanced before either branch runs. With neither playerFilter nor
            // playerSearchText set, or after a failed send, this index will not request again.
            if (this.owner.activity.playerFilter != null)
            {
                final GetListPageMessage request = new GetListPageMessage();
                request.listType = this.owner.activity.playerState.getUserId();
                // The page size comes from the help strings entry player_page_size.
                request.count = this.owner.activity.dialogHelper.getHelpStrings().getInt("player_page_size");
                request.offset = position + 1;
                request.sortOrder = this.owner.activity.playerFilter;
                
                try 
                {
                    this.owner.activity.pk3Connection.send(request);
                }
                catch (GruntException ex)
                {
                    Log.e(PKMain2.TAG, "Problem Sending GetListPage message", ex);
                    this.owner.activity.dialogHelper.showMessage(this.owner.activity.getText(R.string.error_problem_sending_to_pk3_server));
                }
            }
            
            else if (this.owner.activity.playerSearchText != null)
            {
                final GetSearchListPageMessage request = new GetSearchListPageMessage();
                request.searchText = this.owner.activity.playerState.getUserId();
                request.count = this.owner.activity.dialogHelper.getHelpStrings().getInt("player_page_size");
                request.page = position + 1;
                request.searchCategory = this.owner.activity.playerSearchText;
                
                try 
                {
                    this.owner.activity.pk3Connection.send(request);
                }
                catch (GruntException ex)
                {
                    Log.e(PKMain2.TAG, "Problem Sending GetListPage message", ex);
                    this.owner.activity.dialogHelper.showMessage(this.owner.activity.getText(R.string.error_problem_sending_to_pk3_server));
                }
            }
        }
        
        return convertView;
    }
    
    
    /**
     * Cuts input to maxLength characters and appends "...". A 15-character name with a limit of 12
     * becomes 12 characters plus the ellipsis, while a name of exactly 12 characters is returned
     * unchanged.
     */
    private CharSequence truncate(final String input, final int maxLength)
    {
        return input.length() > maxLength ?
            input.substring(0, maxLength) + "..." :
            input;
    }
    
    
    final PlayerListScreen owner;
}
