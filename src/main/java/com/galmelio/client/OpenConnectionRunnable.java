/*
 * Opens a new server connection, replacing any existing one, and turns connection failures into
 * status text. It builds the connection from ServerConnection's host, port, handler and the
 * network_timeout help value, attaching a ConnectionStateListener that refers back to this
 * runnable. On a GruntException the cause picks the message stored in statusText, and
 * onConnectFailed is posted to the client handler.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntBuilder;
import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.net.ConnectionWrapper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

class OpenConnectionRunnable implements Runnable {
	final ServerConnection outer;
	final Runnable onBeforeConnect;
	final Runnable onConnectFailed;

	OpenConnectionRunnable(ServerConnection outer, Runnable onBeforeConnect, Runnable onConnectFailed) {
		super();
		this.outer = outer;
		this.onBeforeConnect = onBeforeConnect;
		this.onConnectFailed = onConnectFailed;
	}

	public void run() {
		try {
			// The old connection is closed before the field is replaced by the new one.
			if(this.outer.connection != null) {
				this.outer.connection.close();
			}

			ConnectionStateListener l = new ConnectionStateListener(this);
			// retryOnFailure picks the protocol: ServerProtocol with no wrapper, or MessageFactory
			// with a ConnectionWrapper. The timeout value is in seconds and is turned into ms,
			// e.g. 30 becomes 30000.
			if(this.outer.retryOnFailure) {
				this.outer.connection = new GruntBuilder(com.galmelio.client.protocol.ServerProtocol.getInstance()).setAddress((String)this.outer.host.get()).setPort((Integer)this.outer.port.get()).setHandler(this.outer.client.getHandler()).setTimeout(this.outer.client.getHelpStrings().getInt("network_timeout")*1000).setConnectionListener(l).buildConnection();
			}
			else {
				this.outer.connection = new GruntBuilder(com.galmelio.client.protocol.MessageFactory.getInstance()).setAddress((String)this.outer.host.get()).setPort((Integer)this.outer.port.get()).setHandler(this.outer.client.getHandler()).setTimeout(this.outer.client.getHelpStrings().getInt("network_timeout")*1000).setConnectionWrapper(new ConnectionWrapper()).setConnectionListener(l).buildConnection();
			}

			this.outer.connection.open();
		}
		catch(GruntException ex) {
			Log.e(ServerConnection.TAG, "Problem opening connection to " + this.outer.host + ":" + this.outer.port, ex);
			// Any cause other than an unknown host, a refused connect or a socket timeout falls
			// back to the generic error text.
			Throwable cause = ex.getCause();
			if(cause instanceof UnknownHostException) {
				this.outer.statusText.set(this.outer.client.getText(R.string.error_cant_find_host));
			}
			else if(cause instanceof ConnectException) {
				this.outer.statusText.set(this.outer.client.getText(R.string.error_cant_connect));
			}
			else if(cause instanceof SocketTimeoutException) {
				this.outer.statusText.set(this.outer.client.getText(R.string.error_server_time_out));
			}
			else {
				this.outer.statusText.set(this.outer.client.getText(R.string.error_generic_server_connection_error));
			}

			// Posting rather than calling directly runs the failure callback on the handler's
			// thread.
			this.outer.client.getHandler().post(this.onConnectFailed);
		}

	}
}
