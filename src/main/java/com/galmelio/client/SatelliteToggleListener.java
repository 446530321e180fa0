/*
 * Applies the satellite map toggle by updating the activity's satelliteSetting, the map view and
 * the overlay circle color. It then stores the setting in shared preferences.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SatelliteToggleListener implements CompoundButton.OnCheckedChangeListener
{
    SatelliteToggleListener(final SettingsScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // A satelliteSetting of -1 shows the lag warning. Because the value is set to 1 or 0 right
        // after, the warning appears only while it is still -1.
        if (this.owner.main.satelliteSetting == -1)
        {
            this.owner.main.dialogHelper.showMessage(this.owner.main
                .getText(R.string.satellite_view_lag_warning));
        }
        
        this.owner.main.satelliteSetting = isChecked ? 1 : 0;
        
        // With no mapView, only the stored setting and the overlay circle color change.
        if (this.owner.main.mapView != null)
        {
            this.owner.main.mapView.setSatellite(isChecked);
            this.owner.main.mapContainer.invalidate();
        }
        
        if (isChecked)
        {
            // The circle is opaque red (ARGB) when satellite view is on and opaque black when it
            // is off.
            this.owner.main.mapController.setCircleColor(0xffff0000);
        }
        
        else
        {
            this.owner.main.mapController.setCircleColor(0xff000000);
        }
        
        // Persist the setting.
        final SharedPreferences prefs = this.owner.main.getSharedPreferences("persInfoPreferences",
            Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        // The setting is saved as 1 or 0 under EnableSatelliteSetting in the private
        // persInfoPreferences file, and commit writes it synchronously.
        edit.putInt("EnableSatelliteSetting", this.owner.main.satelliteSetting);
        edit.commit();
    }

    
    final SettingsScreen owner;
}
