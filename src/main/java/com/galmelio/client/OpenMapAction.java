/*
 * On click, passes the screen registered under the name "MAP" to removePage.
 */
package com.galmelio.client;

class OpenMapAction extends ClickTask {
    final PKMain2 main;

    OpenMapAction(final PKMain2 main) {
        super();
        this.main = main;
    }

    @Override
    public void execute() {
        main.removePage(main.getNamedScreen("MAP"));
    }
}
