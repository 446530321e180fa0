/*
 * On click, builds a screen for the current buyLists session through createScreenFor and passes it
 * to removePage.
 */
package com.galmelio.client;

class OpenCurrentRoomAction extends ClickTask {
    final PKMain2 main;

    OpenCurrentRoomAction(final PKMain2 main) {
        super();
        this.main = main;
    }

    @Override
    public void execute() {
        main.removePage(PKMain2.createScreenFor(main, main.buyLists.getSession()));
    }
}
