/*
 * Shows or hides the phone_info view as the toggle is checked or cleared, then requests a redraw
 * of it.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.CompoundButton;

class PhoneInfoToggleListener2 implements CompoundButton.OnCheckedChangeListener {

    final UpgradeAccountScreen screen;

    PhoneInfoToggleListener2(UpgradeAccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            screen.main.findViewById(R.id.phone_info).setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the view takes in the layout.
            screen.main.findViewById(R.id.phone_info).setVisibility(View.GONE);
        }
        screen.main.findViewById(R.id.phone_info).invalidate();
    }
}
