// Stand-in for the game's servers (not available): a plain in-memory server for the client, on
// 127.0.0.1. Game connection, list (pk3) connection and content over HTTP.
package com.galmelio.server;

import com.galmelio.client.protocol.GetListPageMessage;
import com.galmelio.client.protocol.GetSearchListPageMessage;
import com.galmelio.client.protocol.MessageFactory;
import com.galmelio.client.protocol.ServerProtocol;
import com.perblue.grunt.translate.GruntBuilder;
import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntMessageFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

/**
 * Starts the three listeners. Ports come from the arguments (game list http) or the system
 * properties standin.gamePort, standin.listPort, standin.httpPort (defaults 10100, 10101, 10180);
 * port 0 takes a free port. Tests use new StandInServer().start(0, 0, 0) and stop().
 */
public class StandInServer {

    static final String HOST = "127.0.0.1";

    private final World world = new World();
    private ServerSocket gameSocket;
    private ServerSocket listSocket;
    private ContentServer content;
    private volatile boolean stopped;

    public static void main(String[] args) throws IOException {
        int game = port(args, 0, "standin.gamePort", 10100);
        int list = port(args, 1, "standin.listPort", 10101);
        int http = port(args, 2, "standin.httpPort", 10180);
        int[] ports = new StandInServer().start(game, list, http);
        System.out.println("Stand-in server on " + HOST + ": game " + ports[0] + ", list " + ports[1]
                + ", content http://" + HOST + ":" + ports[2] + "/");
    }

    private static int port(String[] args, int i, String property, int def) {
        return Integer.parseInt(args.length > i ? args[i] : System.getProperty(property, String.valueOf(def)));
    }

    /**
     * Binds the three ports on 127.0.0.1 and starts serving. Returns the bound ports
     * {game, list, http}.
     */
    public int[] start(int gamePort, int listPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        gameSocket = new ServerSocket(gamePort, 50, loopback);
        listSocket = new ServerSocket(listPort, 50, loopback);
        content = new ContentServer(new InetSocketAddress(loopback, httpPort));
        world.setPorts(getGamePort(), getListPort(), getHttpPort());
        accept(gameSocket, MessageFactory.getInstance(), c -> new GameSession(world, c));
        accept(listSocket, ServerProtocol.getInstance(), this::listConnection);
        return new int[] {getGamePort(), getListPort(), getHttpPort()};
    }

    public int getGamePort() {
        return gameSocket.getLocalPort();
    }

    public int getListPort() {
        return listSocket.getLocalPort();
    }

    public int getHttpPort() {
        return content.getPort();
    }

    /**
     * The server's in-memory state, for tests that look at accounts and the map.
     */
    public World getWorld() {
        return world;
    }

    public void stop() {
        stopped = true;
        close(gameSocket);
        close(listSocket);
        if (content != null) {
            content.stop();
        }
        world.closeAll();
    }

    private void accept(ServerSocket server, GruntMessageFactory factory, Consumer<GruntBuilder> session) {
        Thread t = new Thread(() -> {
            while (!stopped) {
                try {
                    Socket s = server.accept();
                    session.accept(new GruntBuilder(factory).setSocket(s));
                } catch (IOException e) {
                    if (!stopped) {
                        System.err.println("Accept failed: " + e);
                    }
                    return;
                }
            }
        }, "standin-accept-" + server.getLocalPort());
        t.setDaemon(false);
        t.start();
    }

    /**
     * The list protocol: each page request is answered with a ListResponse of accounts.
     */
    private void listConnection(GruntBuilder builder) {
        GruntConnection c = builder.buildConnection();
        c.setListener(GetListPageMessage.class, (conn, m) -> GameSession.send(conn, world.listPage((GetListPageMessage) m)));
        c.setListener(GetSearchListPageMessage.class,
                (conn, m) -> GameSession.send(conn, world.searchPage((GetSearchListPageMessage) m)));
        try {
            c.open();
        } catch (GruntException e) {
            System.err.println("List connection failed: " + e);
        }
    }

    private static void close(ServerSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // Closing anyway.
            }
        }
    }
}
