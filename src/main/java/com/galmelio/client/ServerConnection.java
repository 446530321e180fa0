/*
 * Wraps a GruntConnection with a host, a port, background connecting and optional reconnect on
 * send failure. connect stores the success and failure runnables and opens the connection in the
 * background; reconnect reuses the stored pair. With retryOnFailure, send2 catches a send failure,
 * reconnects in the background and resends through SendMessageRunnable, so the caller sees no
 * exception. send, send2 and setListener all go through getConnection, which throws GruntException
 * while connection is null.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.cache.DialogManager;

import java.util.concurrent.atomic.AtomicReference;

public class ServerConnection {
	static final String TAG = ServerConnection.class.getName();

	GruntConnection connection;

	final boolean retryOnFailure;
	AtomicReference host = new AtomicReference();
	AtomicReference port = new AtomicReference();
	AtomicReference statusText = new AtomicReference();
	final DialogManager client;

	private Runnable retryAction;
	private Runnable fallbackAction;
	
	public ServerConnection(DialogManager client, boolean retryOnFailure) {
		this.client = client;
		this.retryOnFailure = retryOnFailure;
	}
	
	public void connect(Runnable retryAction, Runnable fallbackAction) {
		this.retryAction = retryAction;
		this.fallbackAction = fallbackAction;
		
		client.runInBackground(new OpenConnectionRunnable(this, retryAction, fallbackAction));
	}

	public void onStop() {
		if (connection != null) {
			connection.close();
		}
	}
	
	public boolean connectToAddress(String address) {
		// E.g. "host:9000" gives port 9000 and "host" alone gives 10010. Any other number of parts
		// returns false and leaves the address unchanged. A non-numeric port throws
		// NumberFormatException.
		String[] addressParts = address.split(":");
		if (addressParts.length == 2) {
			setAddress(addressParts[0], Integer.parseInt(addressParts[1]));
			return true;
		} else if (addressParts.length == 1){
			setAddress(addressParts[0], 10010);
			return true;
		}
		return false;
	}
	
	public void setAddress(String host, int port) {
		this.host.set(host);
		this.port.set(port);
	}
	
	public String getErrorMessage() {
		// Null when no status text is stored, otherwise its toString.
		return java.util.Objects.toString(this.statusText.get(), null);
	}

	final GruntConnection getConnection() {
		if (connection == null) {
			// sneakyThrow lets the checked GruntException escape even from setListener, which
			// declares no throws.
			throw sneakyThrow(new GruntException("Not Connected"));
		}
		return connection;
	}
		
	public void send(GruntMessage message) throws GruntException {
		getConnection().send(message);
	}

	public void send2(GruntMessage message) throws GruntException {
		if (!retryOnFailure) {
			getConnection().send(message);	
		} else {
			try {
				getConnection().send(message);				
			} catch (GruntException e) {
				// If we get an exception, try to reconnect.
				client.runInBackground(new OpenConnectionRunnable(this, new SendMessageRunnable(this, retryAction, message), new ReconnectFailedRunnable(this, fallbackAction)));
				e.printStackTrace();
			}
		}
	}
	
	public void reconnect() {
		connect(retryAction, fallbackAction);
	}

	public void setListener(Class type, GruntListener listener) {
		getConnection().setListener(type, listener);
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
