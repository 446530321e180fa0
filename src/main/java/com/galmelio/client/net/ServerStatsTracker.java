/*
 * Measures UDP round trips to the host and port in ServerConfig.gameServerAddress and shows each
 * one as a notice. attach stores the DialogHelper and starts a UdpReceiver. armReceive records
 * sequence, armedLength and sentAt, and receivePacket compares the reply against them and times
 * it. Each receivePacket therefore checks only the ping from the latest armReceive.
 */
package com.galmelio.client.net;

import android.os.SystemClock;
import android.util.Log;

import com.galmelio.client.ServerConfig;
import com.galmelio.client.cache.DialogHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Pings the game server host over UDP, on the game server's port, and shows each round trip.
 * attach starts a UdpReceiver thread; armReceive sends a numbered ping and receivePacket waits for
 * it to be echoed back.
 */
public class ServerStatsTracker {
	private static final String TAG = ServerStatsTracker.class.getName();
	private static final int TIMEOUT_MILLIS = 5000;
	private static final int PING_INTERVAL_MILLIS = 1000;

	private DialogHelper dialogs;
	private DatagramSocket socket;
	private int sequence;
	private int armedLength;
	private long sentAt;

	public void attach(DialogHelper dialogs) {
		// dialogs is set before the thread starts, so receivePacket can post to it.
		this.dialogs = dialogs;
		new Thread(new UdpReceiver(this)).start();
	}

	/**
	 * Writes the next ping number into the first n bytes of buf and sends them. The socket is
	 * opened on the first call, so it is opened on the receive thread.
	 */
	void armReceive(byte[] buf, int n) throws IOException, InterruptedException {
		if (socket == null) {
			// The address is split as host:port: address[0] is the host name and address[1] must
			// parse as an int port.
			String[] address = ServerConfig.gameServerAddress.split(":");
			socket = new DatagramSocket();
			// Every later receive gives up with SocketTimeoutException after 5000 ms without a
			// reply.
			socket.setSoTimeout(TIMEOUT_MILLIS);
			socket.connect(InetAddress.getByName(address[0]), Integer.parseInt(address[1]));
		} else {
			// Only calls after the first wait, so pings after the first are spaced at least 1000
			// ms apart.
			Thread.sleep(PING_INTERVAL_MILLIS);
		}
		sequence++;
		for (int i = 0; i < n; i++) {
			// Big-endian: with n = 4 and sequence 258 the bytes are 0, 0, 1, 2.
			buf[i] = (byte) (sequence >>> (8 * (n - 1 - i)));
		}
		armedLength = n;
		sentAt = SystemClock.elapsedRealtime();
		socket.send(new DatagramPacket(buf, n));
	}

	/**
	 * Receives a reply into dump and returns whether it echoes the ping armed in buf; if so the
	 * round trip is shown. Throws SocketTimeoutException when no reply comes in time.
	 */
	boolean receivePacket(byte[] dump, byte[] buf) throws IOException {
		DatagramPacket packet = new DatagramPacket(dump, dump.length);
		socket.receive(packet);
		// The time is taken before the reply is checked and measured from the sentAt of the latest
		// armReceive.
		long roundTrip = SystemClock.elapsedRealtime() - sentAt;
		// A reply that is short or differs, such as a late echo of an earlier ping number, returns
		// false without showing anything.
		if (packet.getLength() < armedLength) {
			return false;
		}
		for (int i = 0; i < armedLength; i++) {
			if (dump[i] != buf[i]) {
				return false;
			}
		}
		Log.i(TAG, "Round trip " + roundTrip + " ms");
		// The notice is posted to the DialogHelper's handler, so it runs on that handler's thread
		// and not on this receive thread.
		dialogs.getHandler().post(new RoundTripReport(dialogs, roundTrip));
		return true;
	}

	/**
	 * Shows a round trip on the UI thread, replacing the previous one.
	 */
	static class RoundTripReport implements Runnable {
		final DialogHelper dialogs;
		final long roundTrip;

		RoundTripReport(DialogHelper dialogs, long roundTrip) {
			this.dialogs = dialogs;
			this.roundTrip = roundTrip;
		}

		@Override
		public void run() {
			dialogs.showNotice("Ping: " + roundTrip + " ms", null, 10000, "_ping", null);
		}
	}
}
