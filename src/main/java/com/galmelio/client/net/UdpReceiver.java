/*
 * Receives packets on a worker thread: it arms a 512-byte buffer with the stats tracker, then
 * loops calling receivePacket until running is cleared, that call returns false, or an exception
 * ends the thread.
 */
package com.galmelio.client.net;

import android.util.Log;

class UdpReceiver implements Runnable {

   
    /**
     * Volatile so a write from another thread is seen here; it is checked only between packets.
     */
    public volatile boolean running = true;  // set to false to stop the receive loop
    ServerStatsTracker statsTracker = null;
    public UdpReceiver(ServerStatsTracker service) {
        statsTracker = service;
    }
    
    @Override
    public void run() {

		
		byte [] recvBuf = new byte[512];
		byte [] dump = new byte[512];

		// set up the first read
		
		try {
			statsTracker.armReceive(recvBuf, 2);
            while (running) {
                if (!statsTracker.receivePacket(dump, recvBuf)) {
                	Log.e("mobileStats:", "receiveUDP returned FALSE!");
                	return;
                }
                // Fresh arrays each pass, so no array handed to the tracker is reused.
                recvBuf = new byte[512];
                dump    = new byte[512];
                statsTracker.armReceive(recvBuf, 2);
            }
        } catch (Exception e) {
            Log.e("mobileStats: ", "Excpetion", e);
        }
    }                                    
}
