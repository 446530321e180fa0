/*
 * On click, passes the screen registered under the name "GLOBAL" to removePage.
 */
package com.galmelio.client;

class OpenGlobalChatAction extends ClickTask {
    final PKMain2 main;

    OpenGlobalChatAction(PKMain2 main) {
        super();
        this.main = main;
    }

    @Override
    public void execute() {
        main.removePage(main.getNamedScreen("GLOBAL"));
    }
}
