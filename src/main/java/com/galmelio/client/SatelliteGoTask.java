/*
 * Runs the settings form submit. The go button is disabled first; a failed validateForm re-enables
 * it, while a valid form sends the auth challenge and refreshes with the button still disabled.
 */
package com.galmelio.client;

class SatelliteGoTask extends ClickTask
{
    SatelliteGoTask(final SettingsScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public void execute()
    {
        this.owner.main.dialogHelper.getButton(R.id.go_button).setEnabled(false);
        
        if (this.owner.validateForm(true))
        {
            this.owner.sendAuthChallenge();
            
            this.owner.main.refresh();
        }
        
        else
        {
            this.owner.main.dialogHelper.getButton(R.id.go_button).setEnabled(true);
        }
    }
    
    
    final SettingsScreen owner;
}
