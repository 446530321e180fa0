/*
 * Health bar built on ImageBarView, with health images and an "HP: current/max" label.
 * setHitpoints updates the fill and the label, then invalidates the view.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galmelio.client.R;

public class HitpointView extends ImageBarView {
	private int hitpoints;
	private int hitpointsMax;
	
	public HitpointView(Context context, AttributeSet attrs) {
		super(context, attrs);
    backBar.setImageDrawable(context.getResources().getDrawable(R.drawable.hud_left_status_bar));
    rightCap.setImageDrawable(context.getResources().getDrawable(R.drawable.health_level_bar_right_cap));
    leftCap.setImageDrawable(context.getResources().getDrawable(R.drawable.health_level_bar_left_cap));
    middleTile.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_tile));
	  // Both counts start at 0, so the first label reads "HP: 0/0".
	  setFill((float)hitpoints / (float)hitpointsMax);
	  barText.setText(buildLabel());
	}
	
	protected String buildLabel() {
		return "HP: " + hitpoints + "/" + hitpointsMax;
	}
	
	public void setHitpoints(int hitpoints, int hitpointsMax) {
		this.hitpoints = hitpoints;
		this.hitpointsMax = hitpointsMax;
		// 30 out of 120 gives a fill of 0.25; float division means a zero maximum does not throw.
		setFill((float)this.hitpoints / (float)this.hitpointsMax);
		barText.setText(buildLabel());
		invalidate();
	}
}
