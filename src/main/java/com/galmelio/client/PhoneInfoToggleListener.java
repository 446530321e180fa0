/*
 * Shows or hides the phone_info view in step with a compound button on the settings screen.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.CompoundButton;

class PhoneInfoToggleListener implements CompoundButton.OnCheckedChangeListener
{
    PhoneInfoToggleListener(final SettingsScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            this.owner.main.findViewById(R.id.phone_info).setVisibility(View.VISIBLE);
        }
        
        else
        {
            // GONE rather than INVISIBLE, so the hidden section takes up no layout space.
            this.owner.main.findViewById(R.id.phone_info).setVisibility(View.GONE);
        }
        
        // Requests a redraw of the section after its visibility changes.
        this.owner.main.findViewById(R.id.phone_info).invalidate();
    }

    
    final SettingsScreen owner;
}
