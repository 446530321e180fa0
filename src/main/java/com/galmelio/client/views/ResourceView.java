/*
 * Shows one inventory item as an icon above a count. The count either sets the player's holding of
 * the item type against a required amount, coloured by whether there is enough, or shows the
 * amount alone. The dialog host supplies the context, the icon and the colours.
 */
package com.galmelio.client.views;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelio.client.PlayerState;
import com.galmelio.client.R;
import com.galmelio.client.cache.DialogManager;

public class ResourceView extends LinearLayout
{
    private DialogManager host;
    private String type;
    private TextView countText;
    private int amount;
    private ImageView iconView;
    private boolean showMax;
    private PlayerState inventory;

    public ResourceView( PlayerState inventory, DialogManager host, String type, int amount, boolean max )
    {
        super( host.getContext() );
        this.host = host;
        this.showMax = max;
        this.inventory = inventory; 
        this.type = type;
        this.amount = amount;
        buildLayout();
        update();
    }
    
    private void buildLayout()
    {
        setOrientation( VERTICAL );
        // Both children use these same match-parent params, so the icon and the text each take the
        // full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT );

        iconView = new ImageView( host.getContext() );
        addView( iconView, params );

        countText = new TextView( host.getContext());
        countText.setTextSize( 12 );
        countText.setTypeface( Typeface.DEFAULT_BOLD);
        countText.setGravity( Gravity.CENTER_HORIZONTAL );
        addView( countText, params );
    }

    private void update()
    {
        iconView.setImageDrawable( host.getIcon( type ));
        // The held count is read only here, and update runs only from the constructor, so the text
        // does not follow later inventory changes.
        int remaining = inventory.getItemCount(type);
        if( showMax )
        {
            countText.setText( remaining + "/" + amount );
            // For example, holding 3 of 5 shows "3/5" in the not-enough colour, while holding
            // exactly 5 counts as enough.
            if( amount > remaining )
            {
                countText.setTextColor( host.getColor( R.color.resource_view_not_enough ));
            } else 
            {
                countText.setTextColor( host.getColor( R.color.resource_view_enough ));
            }
        } else 
        {
            // Without the max, the held count is not shown and the text always uses the enough
            // colour.
            countText.setText( "" + amount );
            countText.setTextColor( host.getColor( R.color.resource_view_enough ));
        }
    }
}
