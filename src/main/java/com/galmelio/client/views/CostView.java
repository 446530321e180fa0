/*
 * Two stacked, centred text lines show a label and a cost, and the cost's colour shows whether it
 * is affordable. The DialogManager constructor and setCost fill in the text and colour through
 * update. The two Context constructors only build the children, so the value line stays empty
 * until setCost is called.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelio.client.R;
import com.galmelio.client.cache.DialogManager;

public class CostView extends LinearLayout {
  private int cost, available;
  private boolean showAvailable;
  private String label;
  private TextView nameText, valueText;
  
  /**
   * The fields must be assigned before initViews, which reads label for the name line.
   */
  public CostView(DialogManager manager, String label, int available, int cost, boolean showAvailable) {
    super(manager.getContext());
    this.available = available;
    this.cost = cost;
    this.label = label;
    this.showAvailable = showAvailable;
    
    initViews();
    update();
  }
  
  public void setCost(String label, int available, int cost, boolean showAvailable) {
    this.label = label;
    this.available = available;
    this.cost = cost;
    this.showAvailable = showAvailable;
    
    nameText.setText(label);
    update();
  }
  
  private void initViews() {
    setOrientation(VERTICAL);
    
    // Both children share this one params object, which fills the parent's width and height.
    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    
    nameText = new TextView(getContext());
    nameText.setTextSize(14f);
    nameText.setGravity(Gravity.CENTER_HORIZONTAL);
    nameText.setTextColor(Color.WHITE);
    nameText.setText(label);
    addView(nameText, params);
    
    valueText = new TextView(getContext());
    valueText.setTextSize(14f);
    valueText.setTypeface(Typeface.DEFAULT_BOLD);
    valueText.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(valueText, params);

  }
  
  private void update() {
    if (showAvailable) {
      // With showAvailable, 30 available and a cost of 50 read "30 / 50"; without it, the line
      // reads just "50".
      valueText.setText("" + available + " / " + cost);
    } else {
      valueText.setText("" + cost);
    }
    
    // Equal values count as affordable; only a cost above the available amount gets the not-enough
    // colour.
    if (cost > available) {
      valueText.setTextColor(getContext().getResources().getColor(R.color.resource_view_not_enough));
    } else {
      valueText.setTextColor(getContext().getResources().getColor(R.color.resource_view_enough));
    }
  }
  
  public CostView(Context context) {
    super(context);
    // label is set before initViews so that the name line has a string to show.
    label = "";
    initViews();
  }

  public CostView(Context context, AttributeSet attrs) {
    super(context, attrs);
    available = 0;
    cost = 0;
    label = "";

    initViews();
  }

}
