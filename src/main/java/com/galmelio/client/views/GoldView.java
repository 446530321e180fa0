/*
 * Shows a gold amount as grouped digits in a text field inflated from a layout. setGold stores the
 * value and rewrites the text.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelio.client.R;

import java.text.DecimalFormat;

public class GoldView extends RelativeLayout {
  private int gold;
  
  protected TextView barText;
  protected ImageView leftCap;

  public GoldView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.gold_view, this, true);
    
    leftCap = (ImageView) findViewById(R.id.left_cap);
    barText = (TextView) findViewById(R.id.bar_text);    
    
    barText.setText(getText());
  }

  private String getText() {
    // With this grouping pattern, 1234567 formats as 1,234,567, using the separator of the default
    // locale.
    return new DecimalFormat("###,###,###,###").format(gold);
  }
  
  public void setGold(int gold) {
    this.gold = gold;
    barText.setText(getText());
    invalidate();
  }
}
