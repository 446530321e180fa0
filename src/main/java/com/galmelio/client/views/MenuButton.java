/*
 * A compound view that inflates the menu_button layout into itself and fills its icon image and
 * its text image from drawables given as styled XML attributes.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelio.client.R;
import com.galmelio.client.StyleIds;

public class MenuButton extends RelativeLayout
{
    protected ImageView iconView;
    protected ImageView textImage;

    public MenuButton(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        LayoutInflater inflater = LayoutInflater.from( context );
        inflater.inflate(R.layout.menu_button, this, true );
        iconView = (ImageView) findViewById( R.id.menu_icon );
        textImage = (ImageView) findViewById( R.id.menu_text );
        // Indexes 0 and 1 below are positions in StyleIds.STYLE_LIST, so the icon and text
        // attributes must keep that order in the list.
        TypedArray ta = context.obtainStyledAttributes( attributes,StyleIds.STYLE_LIST );
        iconView.setImageDrawable(ta.getDrawable( 0 ));
        textImage.setImageDrawable(ta.getDrawable( 1 ));
    }
}
