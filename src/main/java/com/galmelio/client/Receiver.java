/*
 * Gives each installation a stable random id, kept in SharedPreferences under deviceId.
 */
package com.galmelio.client;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds the id this installation sends as its device id.
 */
class Receiver {

    private static final String DEVICE_ID_KEY = "deviceId";

    /**
     * The id stored in prefs; the first call makes a random one and stores it.
     */
    static String getDeviceId(SharedPreferences prefs) {
        String id = prefs.getString(DEVICE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is persisted before it is returned and later
            // calls read the same value.
            prefs.edit().putString(DEVICE_ID_KEY, id).commit();
        }
        return id;
    }
}
