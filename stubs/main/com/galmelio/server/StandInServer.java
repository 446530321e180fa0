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
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
    private DatagramSocket pingSocket;
    private ContentServer content;
    private final List<GruntConnection> listConnections = new CopyOnWriteArrayList<GruntConnection>();
    private volatile boolean stopped;

    public static void main(String[] args) throws IOException {
        int game = port(args, 0, "standin.gamePort", 10100);
        int list = port(args, 1, "standin.listPort", 10101);
        int http = port(args, 2, "standin.httpPort", 10180);
        int[] ports = new StandInServer().start(game, list, http);
        System.out.println("Stand-in server on " + HOST + ": game " + ports[0] + ", list " + ports[1]
                + ", content http://" + HOST + ":" + ports[2] + "/");
        // The accept threads are daemons, so the program lives in this thread.
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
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
        pingSocket = new DatagramSocket(getGamePort(), loopback);
        content = new ContentServer(new InetSocketAddress(loopback, httpPort));
        world.setPorts(getGamePort(), getListPort(), getHttpPort());
        accept(gameSocket, MessageFactory.getInstance(), c -> new GameSession(world, c));
        accept(listSocket, ServerProtocol.getInstance(), this::listConnection);
        echo();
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

    public void stop() {
        stopped = true;
        close(gameSocket);
        close(listSocket);
        if (pingSocket != null) {
            pingSocket.close();
        }
        if (content != null) {
            content.stop();
        }
        world.closeAll();
        for (GruntConnection c : listConnections) {
            c.close();
        }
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
        t.setDaemon(true);
        t.start();
    }

    /**
     * UDP on the game port: every datagram goes back to its sender unchanged (the client's ping).
     */
    private void echo() {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!stopped) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    pingSocket.receive(p);
                    pingSocket.send(new DatagramPacket(buf, p.getLength(), p.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-ping");
        t.setDaemon(true);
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
            listConnections.add(c);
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
