/*
 * Contract for a titled page that reports progress and can be shown or dismissed.
 */
package com.galmelio.client;

public interface ActionHandler {

    void setProgress(int progress);

    String getTitle();

    void show();

    void dismiss();
}
