/*
 * Gets the device position through Android's LocationManager and hands it to waiting code.
 * requestLocation clears the cached fix and registers update listeners for the best enabled fine
 * and coarse providers. deliverLocation stores each fix, posts locationRunnable and flushes
 * runnables queued by runWhenLocated onto the host handler. addListener and runWhenLocated act at
 * once if a fix is already cached. startTimeout posts a timeout task after a delay, and onStop
 * unregisters the update listeners.
 */
package com.galmelio.client;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.galmelio.client.cache.DialogHelper;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.geo.GeoMath;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LocationFinder {
   final DialogHelper host;
   final LocationManager locationManager;
   AtomicReference pendingLocation;
   AtomicBoolean timedOut;
   /**
    * Listeners registered with LocationManager. The list is copy-on-write, so onStop can iterate
    * it while requestProvider adds to it.
    */
   final List updateListeners;
   private Runnable locationRunnable;
   Runnable notifyRunnable;
   /**
    * Most recent fix; null until the first delivery after requestLocation, which clears it.
    */
   final AtomicReference lastLocation;
   final List listeners;
   /**
    * Work waiting for a fix. Only the synchronized methods touch it, and deliverLocation empties
    * it in FIFO order.
    */
   private final List queuedRunnables;
   
   static final String TAG = LocationFinder.class.getName();
   
   /**
    * Minimum time in ms and minimum distance in meters between updates, both passed to
    * requestLocationUpdates.
    */
   private static final int UPDATE_TIME_MILLIS = 300;
   private static final float UPDATE_DISTANCE_METERS = 10.0f;

   public LocationFinder(DialogHelper outer) {
      this.pendingLocation = new AtomicReference((Object)null);
      this.timedOut = new AtomicBoolean(false);
      this.updateListeners = new CopyOnWriteArrayList();
      this.locationRunnable = new ListenersLocationTask(this);
      this.notifyRunnable = new ListenersStopTask(this);
      this.lastLocation = new AtomicReference();
      this.listeners = new LinkedList();
      this.queuedRunnables = new LinkedList();
      this.host = outer;
      this.locationManager = (LocationManager)outer.getContext().getSystemService(Context.LOCATION_SERVICE);
   }

   /**
    * Both providers are always asked because |= does not short-circuit. It returns true when at
    * least one listener was registered, e.g. no fine provider but a coarse one gives false | true,
    * which is true.
    */
   public boolean requestLocation() {
      this.lastLocation.set(null);
      this.pendingLocation.set(null);
      this.timedOut.set(false);
      Log.i(TAG, "Asking for fine");
      boolean requestingLocation = requestProvider(Criteria.ACCURACY_FINE);
      Log.i(TAG, "Asking for coarse");
      requestingLocation |= requestProvider(Criteria.ACCURACY_COARSE);
      return requestingLocation;
   }

   public void startTimeout(int lengthMS) {
    Log.i(TAG, "Starting Timout");
    this.host.postDelayed(new LocationTimeoutTask(this), lengthMS, TimeUnit.MILLISECONDS);
   }
   
   /**
    * Asks for the best enabled provider matching accuracy, with no cost, altitude, bearing or
    * speed. It returns false without registering anything when the mock-location setting is on or
    * no provider matches.
    */
   private boolean requestProvider(int accuracy) {
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(false);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setAccuracy(accuracy);

		String provider = this.locationManager.getBestProvider(criteria, true);
		boolean ignoreLocation = this.isMockLocationEnabled();
		boolean requestingLocation = false;
	    
	    if(!ignoreLocation) {
			if(provider != null) {
			    // Each test-provider clear runs in its own try, so an exception in one does not
			    // skip the others or the listener registration below.
			    try {
			    	this.locationManager.clearTestProviderEnabled(provider);
				} catch (SecurityException ex) {
					if(ignoreLocation) {
						Log.e(TAG, "Problem with location magic 1", ex);
					}
				} catch (IllegalArgumentException ex) {
					Log.i(TAG, "Problem with location magic 2", ex);
				}
				
				try {
					this.locationManager.clearTestProviderLocation(provider);
				} catch (SecurityException ex) {
					if(ignoreLocation) {
						Log.e(TAG, "Problem with location magic 3", ex);
					}
				} catch (IllegalArgumentException ex) {
					Log.i(TAG, "Problem with location magic 4", ex);
				}
				
			    try {
			    	this.locationManager.clearTestProviderStatus(provider);
				} catch (SecurityException ex) {
					if(ignoreLocation) {
						Log.e(TAG, "Problem with location magic 5", ex);
					}
				} catch (IllegalArgumentException ex) {
					Log.i(TAG, "Problem with location magic 6", ex);
				}
				LocationUpdateListener listener = new LocationUpdateListener(this, accuracy);
				// The listener is also kept in updateListeners so that onStop can remove it.
				this.locationManager.requestLocationUpdates(provider, UPDATE_TIME_MILLIS, UPDATE_DISTANCE_METERS, listener);
				this.updateListeners.add(listener);
				requestingLocation = true;
			}
	    }
		return requestingLocation;
	}
   
	public boolean isMockLocationEnabled(){
		// Reads the secure ALLOW_MOCK_LOCATION setting; a missing value defaults to 0, which
		// counts as off.
		boolean isMock = Settings.Secure.getInt(this.host.getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;
		return isMock;
	}
	   
   /**
    * Runs with each new fix. Holding the lock while draining means a runWhenLocated call either
    * queues before the drain or sees the new fix and runs directly, so no runnable is left
    * waiting.
    */
   protected synchronized void deliverLocation(GeoMath location) {
	   this.lastLocation.set(location);
	   this.host.getHandler().post(this.locationRunnable);

	   // Queued runnables are posted rather than run here, so they execute on the handler's thread
	   // after locationRunnable.
	   while(!this.queuedRunnables.isEmpty()) {
		   this.host.getHandler().post((Runnable)this.queuedRunnables.remove(0));
	   }
   }
	   
   /**
    * A listener added after a fix exists gets onSelect with that fix at once, on the caller's
    * thread.
    */
   public synchronized void addListener(ViewCallback listener) {
	   this.listeners.add(listener);
	   GeoMath geo = (GeoMath)this.lastLocation.get();
		   
	   if(geo != null) {
		   listener.onSelect(geo);
	   }
   }

   /**
    * Runs r at once on the calling thread when a fix is cached; otherwise r waits for
    * deliverLocation, which posts it to the handler.
    */
   public synchronized void runWhenLocated(Runnable r) {
	   GeoMath geo = (GeoMath)this.lastLocation.get();
	   if(geo == null) {
		   this.queuedRunnables.add(r);
	   }
	   else {
		   r.run();
	   }
   }

   public GeoMath getLocation() {
	   return (GeoMath)this.lastLocation.get();
   }

   private GeoMath getLastKnownLocation(int accuracy) {
	   Criteria criteria = new Criteria();
	   criteria.setCostAllowed(false);
	   criteria.setAltitudeRequired(false);
	   criteria.setBearingRequired(false);
	   criteria.setSpeedRequired(false);
	   criteria.setAccuracy(accuracy);
	   String provider = this.locationManager.getBestProvider(criteria, true);
		   
	   return provider == null?null:GeoConversions.locationToLatLng(this.locationManager.getLastKnownLocation(provider));
   }

   /**
    * Unregisters each listener that requestProvider added.
    */
   public void onStop() {
	   Iterator i = this.updateListeners.iterator();
		   
	   while(i.hasNext()) {
		   LocationListener listener = (LocationListener)i.next();
		   this.locationManager.removeUpdates(listener);
	   }
   }
}
