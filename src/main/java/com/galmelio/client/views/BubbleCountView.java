/*
 * Shows a count inside a bubble image and hides itself entirely when the count is zero. setCount
 * updates the text and switches to a wider bubble once the number has two or more digits.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelio.client.R;

public class BubbleCountView extends RelativeLayout {
  private TextView countText;
  private ImageView countIcon;

  public BubbleCountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    LayoutInflater.from(context).inflate(R.layout.message_count, this, true);
    countText = (TextView) findViewById(R.id.count_text);
    countIcon = (ImageView) findViewById(R.id.count_icon);    
  }
  
  public void setCount(int count) {
    // GONE rather than INVISIBLE, so a zero count takes up no layout space.
    if (count == 0) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      countText.setText(String.valueOf(count));
      // A count of 9 keeps the normal bubble, while 10 and above use the wide one; negative counts
      // also use the normal bubble.
      if (count >= 10) {
        countIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.messages_bubble_wide));
      } else {
        countIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.messages_bubble_normal));
      }
    }
  }

}
