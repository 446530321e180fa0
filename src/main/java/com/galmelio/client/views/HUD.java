/*
 * Inflates the bottom heads-up layout and keeps its status views and buttons in public fields, so
 * callers can update them or attach listeners. Each lookup is cast to the field's type, so the
 * layout must use these view classes for these ids, or construction fails with a
 * ClassCastException.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galmelio.client.R;

public class HUD extends RelativeLayout {
  public WeightView weightView;
  public ExperienceView experienceView;
  public HitpointView hitpointView;
  public GoldView goldView;
  public Button rightButton;
  public Button leftButton;
  public Button menuButton;
  public Button mapButton;
  public TimerView timerView;
  public AgroView agroView;

  public HUD(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.hud_bottom, this, true);
    
    weightView = (WeightView) findViewById(R.id.weight);
    experienceView = (ExperienceView) findViewById(R.id.exp);
    hitpointView = (HitpointView) findViewById(R.id.hitpoints);
    goldView = (GoldView) findViewById(R.id.gold);
    
    rightButton = (Button) findViewById(R.id.hud_right_button);
    leftButton  = (Button) findViewById(R.id.hud_left_button);
    menuButton  = (Button) findViewById(R.id.menu_button);
    mapButton = (Button) findViewById(R.id.map_button);
    timerView = (TimerView) findViewById(R.id.timer_view);
    agroView = (AgroView) findViewById(R.id.agro_view);
  }

}
