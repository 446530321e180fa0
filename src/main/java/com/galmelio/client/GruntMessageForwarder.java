/*
 * Receives a message from a GruntConnection, casts it to BuyScreenItems, and stores its items in
 * the activity's buyLists under the message's data.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.BuyScreenItems;

/**
 * Passes incoming BuyScreenItems messages on to the activity's map markers.
 */
class GruntMessageForwarder implements GruntListener {
  final PKMain2 activity;

  GruntMessageForwarder(PKMain2 pkm) {
    this.activity = pkm;
  }

  // implements GruntListener
  @Override
  public void onReceive(GruntConnection connection, GruntMessage message) {
    // Any other message type makes this cast throw ClassCastException.
    this.handleMessage(connection, (BuyScreenItems)message);
  }

  public void handleMessage(GruntConnection connection, BuyScreenItems buyScreenItems) {
    this.activity.buyLists.putList(buyScreenItems.data, buyScreenItems.items);
  }
}
