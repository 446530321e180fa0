/*
 * Forwards a WebView's load progress to page.setProgress and each received title into the page's
 * title view, when that view exists.
 */
package com.galmelio.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes a web page's load progress and title to the page.
 */
class PageWebChromeClient extends WebChromeClient {
    final WebPage page;
    final PKMain2 game;

    PageWebChromeClient(WebPage page, PKMain2 game) {
        this.page = page;
        this.game = game;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        page.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Pages built without a title view ignore titles.
        if (page.titleView != null) {
            page.titleView.setText(title);
        }
    }
}
