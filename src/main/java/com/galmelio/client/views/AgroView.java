/*
 * Shows a single state icon, inflated from a layout, that switches between green, red and orange
 * bar images. Callers pass one of the STATE constants to setState.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelio.client.R;

public class AgroView extends RelativeLayout {
  public static final int STATE_GREEN = 0;
  public static final int STATE_RED = 1;
  public static final int STATE_ORANGE = 2;
  
  ImageView stateIcon;
  public AgroView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.agro_view, this, true);
    stateIcon = (ImageView) findViewById(R.id.agro_state);
  }
  
  /**
   * A value other than the three constants leaves the current image in place, but the view is
   * still invalidated.
   */
  public void setState(int state) {
    if (state == STATE_GREEN) {
      stateIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.agro_bar_green));
    } else if (state == STATE_RED) {
      stateIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.agro_bar_red));      
    } else if (state == STATE_ORANGE) {
      stateIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.agro_bar_orange));      
    }
    invalidate();
  }
}
