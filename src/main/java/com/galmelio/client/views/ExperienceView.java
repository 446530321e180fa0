/*
 * Experience bar built on ImageBarView. The constructor sets the page-themed images, and
 * setExperience updates the fill and the label together. The label uses the override text when
 * there is one, then the level-up text once experience reaches the maximum, and otherwise a count.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galmelio.client.R;

public class ExperienceView extends ImageBarView {
  private String overrideText = "";
  private String levelUpText;
  private int experience;
  private int experienceMax;

  public ExperienceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    levelUpText = getContext().getText(R.string.level_up).toString();
    backBar.setImageDrawable(context.getResources().getDrawable(R.drawable.hud_left_status_bar));
    rightCap.setImageDrawable(context.getResources().getDrawable(R.drawable.pages_level_bar_right_cap));
    leftCap.setImageDrawable(context.getResources().getDrawable(R.drawable.pages_level_bar_left_cap));
    middleTile.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pages_tile));
	  // Both counts start at 0 here, so 0 >= 0 makes the level-up text the first label.
	  setFill((float)experience / (float)experienceMax);
	  barText.setText(buildLabel());
	}
  
  private String buildLabel() {
    // Experience of 40 out of 100 with no override gives "PAGES: 40/100", while 100 out of 100
    // gives the level-up text.
    if (overrideText.length() > 0) {
      return overrideText;
    } else if (experience >= experienceMax) {
      return levelUpText;
    } else {
      return "PAGES: " + experience + "/" + experienceMax;
    }
  }
	
	public void setExperience(int experience, int experienceMax) {
		this.experience = experience;
		this.experienceMax = experienceMax;
		// This is float division, so a zero maximum does not throw.
		setFill((float)this.experience / (float)this.experienceMax);
		barText.setText(buildLabel());
		invalidate();
	}
	
	public void noOp(int health, int hp, int hpMax) { }

  /**
   * Neither setter refreshes the label; the new text appears on the next setExperience call.
   */
  public void setOverrideText(String text) {
    this.overrideText = text;
  }

  public void setLevelUpText(String levelUpText) {
    this.levelUpText = levelUpText;
  }
}
