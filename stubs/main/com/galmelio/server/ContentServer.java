// Stand-in for the game's content server (not available): serves index.txt, one plain one-colour
// PNG per image it names, and plain HTML for the help and web pages the configs name.
package com.galmelio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP on the content address. index.txt lines are "name TAB file TAB checksum TAB hash"; the
 * client fetches each image as name + ".png" under the same address.
 */
class ContentServer {

    /** Image names and their colours (RGB). Every display layer the server sends names one. */
    static final Map<String, Integer> IMAGES = new LinkedHashMap<String, Integer>();

    static {
        IMAGES.put("player", 0x2060E0);
        IMAGES.put("other_player", 0x20A0E0);
        IMAGES.put("monster", 0xC02020);
        IMAGES.put("gold", 0xE0C020);
        IMAGES.put("waypoint", 0xE020E0);
        IMAGES.put("passive", 0x40C040);
        IMAGES.put("aggressive", 0xE08020);
        IMAGES.put("rage", 0xE02020);
        IMAGES.put("chat_global", 0x3080C0);
        IMAGES.put("chat_map", 0x30C080);
        IMAGES.put("chat_trade", 0xC08030);
        IMAGES.put("folder", 0x808080);
        IMAGES.put("topic", 0xA0A0A0);
        IMAGES.put("sword", 0x909090);
        IMAGES.put("house", 0x805030);
        IMAGES.put("wood", 0x806040);
        IMAGES.put("stone", 0x707070);
        IMAGES.put("bread", 0xD0A060);
        IMAGES.put("skill", 0x6040C0);
        IMAGES.put("trade_post", 0x40A0A0);
    }

    private static final String ETAG = "\"standin-1\"";

    private final HttpServer server;

    ContentServer(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    int getPort() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/index.txt")) {
                ex.getResponseHeaders().set("ETag", ETAG);
                if (ETAG.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                    ex.sendResponseHeaders(304, -1);
                    return;
                }
                StringBuilder index = new StringBuilder();
                for (Map.Entry<String, Integer> e : IMAGES.entrySet()) {
                    String hash = Integer.toHexString(e.getValue());
                    index.append(e.getKey()).append('\t').append(e.getKey()).append(".png\t").append(hash)
                            .append('\t').append(hash).append('\n');
                }
                reply(ex, 200, "text/plain", index.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png") && IMAGES.containsKey(path.substring(1, path.length() - 4))) {
                reply(ex, 200, "image/png", png(IMAGES.get(path.substring(1, path.length() - 4))));
            } else if (path.endsWith(".png")) {
                reply(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The pages the configs name (help_url, web_view_url, buy_food_url2) and any other path: a
     * title and a line of text.
     */
    private static String page(String path) {
        String title;
        String body;
        if (path.startsWith("/help")) {
            title = "Help";
            body = "Walk around the map, tap things near you to act on them, and"
                    + " <a href=\"pkclient://chat?roomid=GLOBAL\">chat with other players</a>.";
        } else if (path.startsWith("/buy_food")) {
            title = "Get food";
            body = "Food cannot be bought on this server.";
        } else {
            title = "Page";
            body = "This is " + path + ".";
        }
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body
                + "</p></body></html>";
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A 32x32 PNG filled with one colour.
     */
    static byte[] png(int rgb) throws IOException {
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
