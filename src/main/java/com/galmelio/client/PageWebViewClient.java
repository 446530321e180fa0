package com.galmelio.client;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.WebViewActionsRequest;

/**
 * Keeps a web page's links inside the client: pkclient:// links run their action, and every page
 * that finishes loading asks the server for its actions.
 */
class PageWebViewClient extends WebViewClient {
    final WebPage page;
    final PKMain2 game;

    PageWebViewClient(WebPage page, PKMain2 game) {
        this.page = page;
        this.game = game;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the URL itself; returning false lets it
        // load as usual.
        if (url.startsWith("pkclient://")) {
            game.onSelectItem(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (page.titleView != null) {
            page.titleView.setText(view.getTitle());
        }
        WebViewActionsRequest request = new WebViewActionsRequest();
        request.url = url;
        try {
            game.gameConnection.send2(request);
        } catch (GruntException e) {
            // A failed send is only logged, and the page stays loaded.
            Log.e(PKMain2.TAG, "Problem Sending WebViewActionsRequest message", e);
        }
    }
}
