package com.galmelio.client.net;

/**
 * Handed to GruntBuilder.setConnectionWrapper when the game connection is built.
 */
public class ConnectionWrapper {
}
