/*
 * On click, reads roomid from the query part in urlParts[1] and passes that named screen to
 * removePage. Without a query part or a roomid, playerListScreen is used.
 */
package com.galmelio.client;

class OpenRoomFromArgsAction extends ClickTask {
    final PKMain2 main;

    OpenRoomFromArgsAction(final PKMain2 main) {
        super();
        this.main = main;
    }

    @Override
    public void execute() {
        if (main.urlParts.length > 1) {
            final String roomId = PKMain2.parseQuery(main.urlParts[1]).get("roomid");
            if (roomId != null) {
                main.removePage(main.getNamedScreen(roomId));
                return;
            }
        }
        main.removePage(main.playerListScreen);
    }
}
