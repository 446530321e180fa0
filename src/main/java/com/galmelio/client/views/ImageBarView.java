/*
 * Image-based bar that inflates a layout with a back bar, left cap, middle tile, right cap and
 * text, and exposes them to subclasses. setFill shows the filled share by setting the right cap's
 * right padding to the unfilled part of barWidth. When the fill is empty, it hides the fill
 * images.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelio.client.R;

public class ImageBarView extends RelativeLayout {
  protected ImageView backBar;
  protected ImageView rightCap, leftCap;
  protected ImageView middleTile;
  protected TextView barText;
  protected int barWidth = 115;
  
  public ImageBarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.bar_view, this, true);
    
    backBar = (ImageView) findViewById(R.id.backbar);
    rightCap = (ImageView) findViewById(R.id.right_cap);
    leftCap = (ImageView) findViewById(R.id.left_cap);
    middleTile = (ImageView) findViewById(R.id.middle_tile);
    barText = (TextView) findViewById(R.id.bar_text);
  }
  
  protected void setFill(float fill) {
    // Clamping to 0..1 first keeps the padding between 0 and barWidth.
    if (fill > 1) {
      fill = 1;
    }
    if (fill < 0) {
      fill = 0;
    }
    
    // A fill of 0.4 gives 115 - 46 = 69 pixels of right padding, and a full fill gives 0.
    int width = Math.max(0, (int)(barWidth - (barWidth * (fill))));
    rightCap.setPadding(rightCap.getPaddingLeft(), rightCap.getPaddingTop(), 
        width, rightCap.getPaddingBottom());
    
    // At exactly zero, the caps and the tile are hidden but still keep their space, since they are
    // INVISIBLE rather than GONE.
    if (fill == 0) {
      rightCap.setVisibility(View.INVISIBLE);
      middleTile.setVisibility(View.INVISIBLE);
      leftCap.setVisibility(View.INVISIBLE);
    } else {
      rightCap.setVisibility(View.VISIBLE);
      middleTile.setVisibility(View.VISIBLE);
      leftCap.setVisibility(View.VISIBLE);
    }
  }
}
