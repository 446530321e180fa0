/*
 * Receives ActionSet messages and caches each one under its id in screenCache. It then updates the
 * top screen: a WebPage gets the message through onPageInfo, otherwise a ScreenListener is asked
 * to refresh. Caching comes first, so the refreshed screen finds the new entry.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ActionSet;

class InboundMessageListener implements GruntListener {
    final PKMain2 main;

    InboundMessageListener(final PKMain2 main) {
        this.main = main;
    }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage msg) {
        this.handleInbound(connection, (ActionSet) msg);
    }

    public void handleInbound(GruntConnection connection, ActionSet msg) {
        main.screenCache.put(msg.id, msg);
        ActionHandler ac = main.screenStack.peek();
        if (ac instanceof WebPage) {
            ((WebPage) ac).onPageInfo(msg);
        } else if ((ac instanceof ScreenListener)) {
            ((ScreenListener) ac).onRefreshRequested();
        }

    }

}
