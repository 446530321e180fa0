// Stand-in for the game's servers (not available): the in-memory state of the stand-in server
// (accounts, map elements, chat rooms, board) and the messages built from it.
package com.galmelio.server;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Animation2;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.ClientConfigsMessage;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.protocol.GetListPageMessage;
import com.galmelio.client.protocol.GetSearchListPageMessage;
import com.galmelio.client.protocol.Gender;
import com.galmelio.client.protocol.KeyedEntry;
import com.galmelio.client.protocol.ListResponse;
import com.galmelio.client.protocol.LocationMessage;
import com.galmelio.client.protocol.MessageComment;
import com.galmelio.client.protocol.MessageTopic;
import com.galmelio.client.protocol.PlayerListEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server keeps. Callers hold the World's lock (synchronized (world)) while they
 * read or change it.
 */
class World {

    /** Size of a map cell in degrees; a player sees the elements of the 3x3 cells around him. */
    static final double CELL = 0.004;

    /** Chat rooms: id and name. */
    static final String[][] ROOMS = {{"GLOBAL", "Global"}, {"MAP", "Map"}, {"TRADE", "Trade"}};

    final Map<String, Account> accountsByName = new LinkedHashMap<String, Account>();
    final Map<String, Account> accountsById = new HashMap<String, Account>();
    /** Non-player map elements, by element id, generated per cell when a player first comes near. */
    final Map<String, Element> elements = new HashMap<String, Element>();
    private final Map<String, List<Element>> cells = new HashMap<String, List<Element>>();
    /** Chat room id to the sessions that entered or subscribed to it. */
    final List<GameSession> sessions = new ArrayList<GameSession>();
    /** Board: folder id to name; topics and comments. */
    final Map<String, String> folders = new LinkedHashMap<String, String>();
    final List<Topic> topics = new ArrayList<Topic>();
    final List<Comment> comments = new ArrayList<Comment>();
    private int nextId = 1;
    private int gamePort;
    private int listPort;
    private int httpPort;

    World() {
        folders.put("news", "News");
        folders.put("general", "General");
        folders.put("trade", "Trade");
        Topic welcome = new Topic(newId("t"), "news", "Welcome", "server");
        topics.add(welcome);
        comments.add(new Comment(newId("c"), welcome.id, "server", "Welcome to the game."));
    }

    void setPorts(int gamePort, int listPort, int httpPort) {
        this.gamePort = gamePort;
        this.listPort = listPort;
        this.httpPort = httpPort;
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    String contentUrl() {
        return "http://" + StandInServer.HOST + ":" + httpPort + "/";
    }

    /**
     * The settings sent on connect: timeouts, tips, the list server and the URLs on the content
     * address.
     */
    ClientConfigsMessage configs() {
        ClientConfigsMessage m = new ClientConfigsMessage();
        m.revision = 2;
        m.settings.put("network_timeout", "30");
        m.settings.put("generic_timeout", "30");
        m.settings.put("respawn_time", "10");
        m.settings.put("player_page_size", "2");
        m.settings.put("pk3_host", StandInServer.HOST);
        m.settings.put("pk3_port", String.valueOf(listPort));
        m.settings.put("pk3_url_regex", "http://127\\.0\\.0\\.1:" + httpPort + "/.*");
        m.settings.put("web_view_url", contentUrl() + "web");
        m.settings.put("help_url", contentUrl() + "help");
        m.settings.put("buy_food_url2", contentUrl() + "buy_food");
        m.settings.put("tip0", "Tip: tap something on the map to see what you can do with it.");
        m.settings.put("tip1", "Tip: gold can be sent to other players with a message.");
        m.settings.put("tip2", "Tip: spend skill points in the Skills screen.");
        return m;
    }

    Account createAccount(String name, String passwordHash, LocationMessage location) {
        Account a = new Account(newId(""), name, passwordHash);
        a.lat = location.latitude;
        a.lon = location.longitude;
        a.homeLat = a.lat;
        a.homeLon = a.lon;
        accountsByName.put(name, a);
        accountsById.put(a.userId, a);
        a.items.add(Catalogs.item(newId("item"), "Bread", "bread", a.userId));
        // A way into the trade post, a little north-east of where the player starts.
        Element post = new Element(newId("post_"), "trade_post", "Trade post", a.lat + 0.0005, a.lon + 0.0005, 0);
        elements.put(post.id, post);
        cell((long) Math.floor(post.lat / CELL), (long) Math.floor(post.lon / CELL)).add(post);
        return a;
    }

    /*
     * The map.
     */

    /**
     * The non-player elements of the 3x3 cells around a place, made the first time asked.
     */
    List<Element> elementsNear(double lat, double lon) {
        List<Element> near = new ArrayList<Element>();
        long ci = (long) Math.floor(lat / CELL);
        long cj = (long) Math.floor(lon / CELL);
        for (long i = ci - 1; i <= ci + 1; i++) {
            for (long j = cj - 1; j <= cj + 1; j++) {
                near.addAll(cell(i, j));
            }
        }
        return near;
    }

    private List<Element> cell(long i, long j) {
        String key = i + "_" + j;
        List<Element> list = cells.get(key);
        if (list == null) {
            list = new ArrayList<Element>();
            // Each cell has a monster and a pile of gold, placed inside the cell by its numbers.
            double fi = Math.abs((i * 31 + j * 17) % 10) / 10.0;
            double fj = Math.abs((i * 13 + j * 29) % 10) / 10.0;
            list.add(new Element("monster_" + key, "monster", "Goblin", (i + 0.2 + 0.6 * fi) * CELL,
                    (j + 0.2 + 0.6 * fj) * CELL, 30));
            list.add(new Element("gold_" + key, "gold", "Gold", (i + 0.8 - 0.6 * fj) * CELL,
                    (j + 0.8 - 0.6 * fi) * CELL, 0));
            for (Element e : list) {
                elements.put(e.id, e);
            }
            cells.put(key, list);
        }
        return list;
    }

    /** The top level (setting standin.maxLevel, default 2), read when used. */
    static int maxLevel() {
        return Integer.getInteger("standin.maxLevel", 2);
    }

    static boolean near(double lat1, double lon1, double lat2, double lon2) {
        return Math.abs(Math.floor(lat1 / CELL) - Math.floor(lat2 / CELL)) <= 1
                && Math.abs(Math.floor(lon1 / CELL) - Math.floor(lon2 / CELL)) <= 1;
    }

    static LocationMessage location(double lat, double lon) {
        LocationMessage l = new LocationMessage();
        l.latitude = (float) lat;
        l.longitude = (float) lon;
        l.mapName = "map";
        return l;
    }

    static DisplayLayer layer(String image) {
        DisplayLayer d = new DisplayLayer();
        d.name = image;
        return d;
    }

    static ActionMessage action(String type, String label) {
        ActionMessage a = new ActionMessage();
        a.actionType = type;
        a.targetName = label;
        return a;
    }

    /**
     * A player as a map element; seen by another player, it offers sending a message.
     */
    static Bone playerBone(Account a, boolean own) {
        Bone b = new Bone();
        b.elementId = a.userId;
        b.name = a.name;
        b.label = a.name;
        b.maxHp = a.maxHp;
        b.currentHp = a.hp;
        b.location = location(a.lat, a.lon);
        b.moveSpeed = 20;
        b.layers.add(layer(own ? "player" : "other_player"));
        if (!own) {
            b.actions.add(action("send_message", "Send a message"));
        }
        return b;
    }

    /*
     * The list server.
     */

    /**
     * Without a list key: the lists there are. With one: its players, a page at a time.
     */
    ListResponse listPage(GetListPageMessage m) {
        synchronized (this) {
            ListResponse r = new ListResponse();
            if (m.sortOrder == null || m.sortOrder.isEmpty()) {
                r.entries.add(entry("top", "Top players", "By level", "other_player"));
                r.entries.add(entry("online", "Players online", "", "player"));
                return r;
            }
            List<Account> list = new ArrayList<Account>();
            for (Account a : accountsByName.values()) {
                if (!m.sortOrder.equals("online") || a.session != null) {
                    list.add(a);
                }
            }
            if (m.sortOrder.equals("top")) {
                list.sort((a, b) -> b.level() - a.level());
            }
            return players(list, m.offset, m.count);
        }
    }

    /**
     * Players whose name holds the searched text. The request's fields are used as the client
     * fills them: searchCategory is the text, page the offset.
     */
    ListResponse searchPage(GetSearchListPageMessage m) {
        synchronized (this) {
            String text = m.searchCategory == null ? "" : m.searchCategory.toLowerCase();
            List<Account> list = new ArrayList<Account>();
            for (Account a : accountsByName.values()) {
                if (a.name.toLowerCase().contains(text)) {
                    list.add(a);
                }
            }
            return players(list, m.page, m.count);
        }
    }

    /**
     * A page of players: count rows from offset, as PlayerListEntry rows.
     */
    private static ListResponse players(List<Account> list, Integer offset, Integer count) {
        ListResponse r = new ListResponse();
        int from = Math.max(0, offset == null ? 0 : offset);
        int n = count == null || count <= 0 ? 20 : count;
        r.offset = from;
        for (int i = from; i < list.size() && i < from + n; i++) {
            Account a = list.get(i);
            PlayerListEntry p = new PlayerListEntry();
            p.userId = a.userId;
            p.name = a.name;
            p.city = "";
            p.rankingText = "Level " + a.level();
            p.rankingColor = 0xff64b5f6;
            p.status = a.session != null ? "online" : "offline";
            p.items.add(layer("other_player"));
            r.players.add(p);
        }
        return r;
    }

    private static KeyedEntry entry(String key, String name, String subName, String icon) {
        KeyedEntry e = new KeyedEntry();
        e.key = key;
        e.name = name;
        e.subName = subName;
        e.icon.add(layer(icon));
        return e;
    }

    void closeAll() {
        List<GameSession> all;
        synchronized (this) {
            all = new ArrayList<GameSession>(sessions);
        }
        for (GameSession s : all) {
            s.close();
        }
    }

    /**
     * An account and its player.
     */
    static class Account {
        final String userId;
        final String name;
        /** PasswordCrypto.encrypt(password); a login answers PasswordCrypto.encrypt(this + challenge). */
        String passwordHash;
        String email = "";
        int age;
        Gender gender = Gender.DEFAULT;
        String phone = "";
        String carrier = "";
        boolean smsEnabled;
        boolean emailEnabled;
        /** Whether the client was told the sign-up is complete (ClientActionComplete1). */
        boolean tutorialDone;
        int gold = 100;
        int exp;
        /** How many times the player has started again from level 1 at the top level. */
        int prestige;
        int hp = 100;
        int maxHp = 100;
        float weight;
        float capacity = 50;
        double lat;
        double lon;
        /** Where the account was made; "go home" returns there. */
        double homeLat;
        double homeLon;
        int skillPoints = 3;
        final Map<String, Integer> skills = new HashMap<String, Integer>();
        final Map<String, Integer> resources = new LinkedHashMap<String, Integer>();
        final List<Animation2> messages = new ArrayList<Animation2>();
        final List<Bone> items = new ArrayList<Bone>();
        final List<String> subscribed = new ArrayList<String>();
        /** User ids whose chat lines this player does not get. */
        final List<String> blocked = new ArrayList<String>();
        GameSession session;

        Account(String userId, String name, String passwordHash) {
            this.userId = userId;
            this.name = name;
            this.passwordHash = passwordHash;
            resources.put("wood", 10);
            resources.put("stone", 5);
            subscribed.add("GLOBAL");
            subscribed.add("MAP");
        }

        int level() {
            return Math.min(maxLevel(), 1 + exp / 100);
        }
    }

    /**
     * A map element that is not a player: a monster to fight or gold to pick up.
     */
    static class Element {
        final String id;
        final String kind;
        final String name;
        final double lat;
        final double lon;
        final int maxHp;
        int hp;
        /** While in the future, the element is gone (killed or taken). */
        long goneUntil;

        Element(String id, String kind, String name, double lat, double lon, int maxHp) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.maxHp = maxHp;
            this.hp = maxHp;
        }

        boolean present() {
            return System.currentTimeMillis() >= goneUntil;
        }

        Bone bone() {
            Bone b = new Bone();
            b.elementId = id;
            b.name = name;
            b.label = name;
            b.maxHp = maxHp;
            b.currentHp = hp;
            b.location = location(lat, lon);
            b.layers.add(layer(kind));
            if (kind.equals("monster")) {
                b.actions.add(action("attack", "Attack"));
            } else if (kind.equals("trade_post")) {
                b.actions.add(action("trade", "Trade"));
            } else {
                b.actions.add(action("take", "Pick up"));
            }
            return b;
        }
    }

    /**
     * A board topic.
     */
    static class Topic {
        final String id;
        final String folderId;
        final String title;
        final String author;
        final Date date = new Date();

        Topic(String id, String folderId, String title, String author) {
            this.id = id;
            this.folderId = folderId;
            this.title = title;
            this.author = author;
        }
    }

    /**
     * A comment under a board topic.
     */
    static class Comment {
        final String id;
        final String topicId;
        final String author;
        final String text;
        final Date date = new Date();
        final List<String> readBy = new ArrayList<String>();

        Comment(String id, String topicId, String author, String text) {
            this.id = id;
            this.topicId = topicId;
            this.author = author;
            this.text = text;
        }
    }

    static MessageTopic topicMessage(Topic t, int count, int unread) {
        MessageTopic m = new MessageTopic();
        m.id = t.id;
        m.title = t.title;
        m.subtitle = t.author;
        m.userName = t.author;
        m.date = t.date;
        m.commentCount = count;
        m.unreadCount = unread;
        m.layers.add(layer("topic"));
        m.actions.add(action("mark_read", "Mark read"));
        return m;
    }

    static MessageComment commentMessage(Comment c, boolean unread) {
        MessageComment m = new MessageComment();
        m.id = c.id;
        m.name = c.author;
        m.userName = c.author;
        m.subject = c.text;
        m.date = c.date;
        m.unread = unread;
        m.replyText = c.author;
        m.actions.add(action("reply", "Reply"));
        return m;
    }
}
