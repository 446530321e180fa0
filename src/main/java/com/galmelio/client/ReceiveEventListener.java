package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.BuyScreenInfo;

/**
 * Keeps each BuyScreenInfo message as a trade screen and as the current one of the map markers.
 */
class ReceiveEventListener implements GruntListener {

    final PKMain2 main;

    ReceiveEventListener(PKMain2 main) {
        this.main = main;
    }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage message) {
        // The cast throws for other message types, so register this listener only for
        // BuyScreenInfo.
        handleEvent(connection, (BuyScreenInfo) message);
    }

    public void handleEvent(GruntConnection connection, BuyScreenInfo event) {
        main.buyCategories.add(event);
        main.buyLists.setSession(event);
    }
}
