package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

/**
 * Reports the locate-create result to the boot state machine.
 */
class LocateCreateListener implements ViewCallback
{
    /**
     * the main activity
     */
    final PKMain2 activity;

    /**
     * 
     * @param activity the main activity
     */
    LocateCreateListener(
            final PKMain2 activity)
    {
        super();
        this.activity = activity;
    }

    public void onRefresh()
    {
        // A refresh counts as a failed locate-create step for the boot state machine.
        activity.bootStateMachine.setState(
                StartupState.LOCATE_CREATE,
                AccountState.FAILURE);
    }

    public void onSelect(final GeoMath geoMath)
    {
        // Any selection counts as success, and the selected geoMath value is not used.
        activity.bootStateMachine.setState(
                StartupState.LOCATE_CREATE,
                AccountState.SUCUESS);
    }
}
