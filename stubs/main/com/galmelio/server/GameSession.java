// Stand-in for the game's servers (not available): one client's game connection on the stand-in
// server; answers each message the client sends from the World.
package com.galmelio.server;

import com.galmelio.client.crypto.PasswordCrypto;
import com.galmelio.client.protocol.*;
import com.perblue.grunt.translate.GruntBuilder;
import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntConnectionListener;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntMessage;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Listeners run on the connection's reader thread and hold the World's lock while they work.
 */
class GameSession {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final World world;
    private final GruntConnection connection;
    private World.Account account;
    private String challenge;
    /** Ids of the map elements this client has been sent and not told to remove. */
    private final Set<String> known = new HashSet<String>();
    /** Chat rooms this client has open. */
    private final Set<String> entered = new HashSet<String>();

    GameSession(World world, GruntBuilder builder) {
        this.world = world;
        this.connection = builder.setConnectionListener(new GruntConnectionListener() {
            @Override
            public void onOpen(GruntConnection c) {
            }

            @Override
            public void onClose(GruntConnection c) {
                closed();
            }
        }).buildConnection();
        on(CreateCharacter.class, this::createCharacter);
        on(RequestAuthChallenge.class, this::requestAuthChallenge);
        on(AuthResponse.class, this::authResponse);
        on(VerifyEmail.class, this::verifyEmail);
        on(UpgradeData.class, this::upgradeData);
        on(AnalogMoveMessage.class, (m, w) -> moveTo(m.location, true));
        on(RealMove.class, (m, w) -> moveTo(m.location, false));
        on(DoAction.class, this::doAction);
        on(SellItem.class, this::sellItem);
        on(CreateChannelMessage.class, this::create);
        on(TrainSkill.class, (m, w) -> train(m, m.skillId, m.level, 1));
        on(UntrainSkill.class, (m, w) -> train(m, m.skillId, m.level, -1));
        on(EnterChat.class, (m, w) -> entered.add(m.message));
        on(ExitChatMessage.class, (m, w) -> entered.remove(m.chatId));
        on(SubscribeChatRequest.class, (m, w) -> subscribe(m.chatId, true));
        on(UnsubscribeToChatMessage.class, (m, w) -> subscribe(m.chatId, false));
        on(PostChatMessage.class, this::postChat);
        on(BlockPlayerChat1Message.class, (m, w) -> blockByName(m.playerName, true));
        on(UnblockPlayerChat.class, (m, w) -> blockByName(m.playerName, false));
        on(PersonalMessagePost.class, this::personalMessage);
        on(DeleteMessageMessage.class, (m, w) -> deleteMessage(m.messageId));
        on(GetFolderUnreadCounts.class, (m, w) -> reply(m, unreadCounts()));
        on(GetTopics.class, this::getTopics);
        on(GetComments.class, this::getComments);
        on(PostNewComment.class, this::postComment);
        on(PostNewTopicMessage.class, this::postTopic);
        on(GetBuyItemsRequest.class, (m, w) -> send(buyItems(m.itemsKey)));
        on(WebViewActionsRequest.class, (m, w) -> reply(m, actionSet(m.url)));
        on(ChangeSettings.class, this::changeSettings);
        on(GetZongPricePoints.class, this::zongPricePoints);
        try {
            connection.open();
        } catch (GruntException e) {
            System.err.println("Game connection failed: " + e);
            return;
        }
        synchronized (world) {
            world.sessions.add(this);
        }
        send(world.configs());
        CarriersMessage carriers = new CarriersMessage();
        carriers.carriers.add("Carrier One");
        carriers.carriers.add("Carrier Two");
        send(carriers);
    }

    /**
     * Registers a handler for one message class; it runs under the World's lock.
     */
    private <T extends GruntMessage> void on(Class<T> type, BiConsumer<T, World> handler) {
        connection.setListener(type, (c, m) -> {
            synchronized (world) {
                handler.accept(type.cast(m), world);
            }
        });
    }

    static void send(GruntConnection c, GruntMessage m) {
        try {
            c.send(m);
        } catch (GruntException e) {
            // The client is gone; its onClose cleans up.
        }
    }

    void send(GruntMessage m) {
        send(connection, m);
    }

    private void reply(GruntMessage request, GruntMessage m) {
        m.setAsReplyTo(request);
        send(m);
    }

    private void error(GruntMessage request, ErrorType type, String text) {
        ErrorResponse e = new ErrorResponse();
        e.errorType = type;
        e.message = text;
        reply(request, e);
    }

    void close() {
        connection.close();
    }

    private void closed() {
        synchronized (world) {
            world.sessions.remove(this);
            if (account != null && account.session == this) {
                account.session = null;
                for (GameSession s : world.sessions) {
                    s.refreshMap();
                }
            }
        }
    }

    /*
     * Accounts and login.
     */

    private void createCharacter(CreateCharacter m, World w) {
        if (w.accountsByName.containsKey(m.name)) {
            error(m, ErrorType.RETRY_NAME, "The name " + m.name + " is taken. Please choose another.");
            return;
        }
        World.Account a = w.createAccount(m.name, hash(m.password), m.location);
        a.age = m.age == null ? 0 : m.age;
        a.gender = m.gender;
        reply(m, new SuccessResponse());
        login(a);
    }

    private void requestAuthChallenge(RequestAuthChallenge m, World w) {
        challenge = Long.toHexString(RANDOM.nextLong());
        AuthChallengeMessage c = new AuthChallengeMessage();
        c.challenge = challenge;
        reply(m, c);
    }

    private void authResponse(AuthResponse m, World w) {
        World.Account a = w.accountsByName.get(m.name);
        if (a == null) {
            error(m, ErrorType.RETRY_YOU_DONT_EXIST, "There is no player named " + m.name + ".");
        } else if (challenge == null || !hash(a.passwordHash + challenge).equals(m.encryptedPassword)) {
            error(m, ErrorType.RETRY_PASSWORD, "Wrong password.");
        } else {
            challenge = null;
            reply(m, new SuccessResponse());
            login(a);
        }
    }

    private static String hash(String text) {
        try {
            return PasswordCrypto.encrypt(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After a login: asks for what the account lacks (email, then age), else sends the game.
     */
    private void login(World.Account a) {
        if (a.session != null && a.session != this) {
            a.session.close();
        }
        account = a;
        a.session = this;
        ShowBetaSwitch beta = new ShowBetaSwitch();
        beta.showBetaSwitch = Boolean.getBoolean("standin.betaSwitch");
        send(beta);
        if (a.email.isEmpty()) {
            RequestEmailMessage r = new RequestEmailMessage();
            r.email = a.email;
            send(r);
        } else if (a.age <= 0) {
            send(new RequestUpgrade());
        } else {
            enterGame();
        }
    }

    private void verifyEmail(VerifyEmail m, World w) {
        if (account == null || m.email == null || m.email.trim().isEmpty()) {
            error(m, ErrorType.RETRY_EMAIL, "Please enter an email address.");
            return;
        }
        account.email = m.email.trim();
        login(account);
    }

    private void upgradeData(UpgradeData m, World w) {
        if (account == null || m.age == null || m.age <= 0) {
            error(m, ErrorType.RETRY, "Please enter your age.");
            return;
        }
        account.age = m.age;
        account.gender = m.gender;
        account.smsEnabled = Boolean.TRUE.equals(m.smsEnabled);
        if (m.email != null && !m.email.isEmpty()) {
            account.email = m.email;
        }
        if (m.password != null && !m.password.isEmpty()) {
            account.passwordHash = hash(m.password);
        }
        login(account);
    }

    private void changeSettings(ChangeSettings m, World w) {
        if (account == null) {
            return;
        }
        account.carrier = m.carrier;
        account.email = m.email;
        account.phone = m.phoneNumber;
        account.emailEnabled = Boolean.TRUE.equals(m.emailEnabled);
        account.smsEnabled = Boolean.TRUE.equals(m.smsEnabled);
        // The client sends PasswordCrypto.encrypt(new password), or "" to keep the old one.
        if (m.password != null && !m.password.isEmpty()) {
            account.passwordHash = m.password;
        }
    }

    /**
     * BootData1, then the rest the screens need: chat rooms, board folders, skills, experience and
     * the map around the player.
     */
    private void enterGame() {
        World.Account a = account;
        known.clear();
        AnimationData d = new AnimationData();
        d.animations.addAll(a.messages);
        d.bones.addAll(a.items);
        d.hints.addAll(resources());
        d.title = a.userId;
        d.level = a.gold;
        d.maxLevel = World.maxLevel();
        d.count = a.prestige;
        d.experience = a.resources.get("wood");
        d.cost2 = a.hp;
        // The HUD's weight bar: weight carried and capacity.
        d.originX = a.weight;
        d.blendTime = a.capacity;
        d.cost = a.exp;
        d.active = a.emailEnabled;
        d.enabled = a.smsEnabled;
        d.description = a.email;
        d.author = a.phone;
        d.mode = a.carrier;
        d.footer = a.name;
        // The session id the client adds to the web pages' URLs (sessionID).
        d.trailer = Long.toHexString(RANDOM.nextLong());
        d.header = header();
        d.appearance.items.add(estate(a));
        d.appearance.items.add(relocation(a));
        d.categories.add(Catalogs.makeCategory());
        d.rewards.addAll(Catalogs.food());
        d.blocksByKey.putAll(Catalogs.blocks());
        send(d);
        ChatRooms rooms = new ChatRooms();
        for (String[] r : World.ROOMS) {
            ChatChannel c = new ChatChannel();
            c.chatId = r[0];
            c.name = r[1];
            c.icon.add(World.layer("chat_" + r[0].toLowerCase()));
            c.subscribed = a.subscribed.contains(r[0]);
            rooms.items.add(c);
        }
        send(rooms);
        ChatActions chatActions = new ChatActions();
        chatActions.players.add(World.action("block", "Block"));
        chatActions.players.add(World.action("unblock", "Unblock"));
        send(chatActions);
        send(folders());
        send(Catalogs.skills(a));
        send(actionSet("pkclient://inbox"));
        send(actionSet("pkclient://folders"));
        if (!a.tutorialDone) {
            // The sign-up (name, email, age) is the stand-in's tutorial.
            a.tutorialDone = true;
            ClientActionComplete done = new ClientActionComplete();
            done.action = "TUTORIAL_COMPLETE";
            send(done);
        }
        for (String category : new String[] {Catalogs.BUY, Catalogs.SELL}) {
            BuyScreenInfo post = new BuyScreenInfo();
            post.name = category;
            post.items.add(World.layer("trade_post"));
            send(post);
        }
        ChatStatusMessage cut = new ChatStatusMessage();
        cut.fraction = Catalogs.TRADE_POST_CUT;
        send(cut);
        sendExp(0);
        refreshMap();
        for (GameSession s : world.sessions) {
            if (s != this) {
                s.refreshMap();
            }
        }
    }

    private static Bone estate(World.Account a) {
        Bone home = new Bone();
        home.elementId = "home_" + a.userId;
        home.name = "Home";
        home.label = "Home";
        home.location = World.location(a.lat, a.lon);
        home.location.mapName = "estate|" + a.userId;
        home.layers.add(World.layer("house"));
        home.actions.add(World.action("go_home", "Go home"));
        return home;
    }

    /**
     * The estate list's entry that moves the player to where the phone is (the client asks first).
     */
    private static Bone relocation(World.Account a) {
        Bone b = new Bone();
        b.elementId = "relocate";
        b.name = "Move to where you are";
        b.label = b.name;
        b.location = World.location(a.lat, a.lon);
        b.location.mapName = "estate|" + a.userId;
        b.layers.add(World.layer("waypoint"));
        return b;
    }

    private List<ResourceCostMessage> resources() {
        List<ResourceCostMessage> list = new ArrayList<ResourceCostMessage>();
        for (Map.Entry<String, Integer> e : account.resources.entrySet()) {
            ResourceCostMessage r = new ResourceCostMessage();
            r.resourceName = e.getKey();
            r.amount = e.getValue();
            list.add(r);
        }
        return list;
    }

    /*
     * The map.
     */

    /**
     * The map around the player: he in its middle, the circle he may walk in, and what he sees.
     */
    private Header header() {
        Header h = new Header();
        h.origin = World.location(account.lat, account.lon);
        h.center = World.location(account.lat, account.lon);
        h.shape = ElementShape.CIRCLE_VISIBLE;
        h.radius = 400f;
        h.width = 800f;
        h.height = 800f;
        h.items.addAll(visibleBones());
        return h;
    }

    private List<Bone> visibleBones() {
        List<Bone> list = new ArrayList<Bone>();
        if (account == null) {
            return list;
        }
        list.add(World.playerBone(account, true));
        for (World.Element e : world.elementsNear(account.lat, account.lon)) {
            if (e.present()) {
                list.add(e.bone());
            }
        }
        for (GameSession s : world.sessions) {
            World.Account o = s.account;
            if (s != this && o != null && o.session == s && World.near(account.lat, account.lon, o.lat, o.lon)) {
                list.add(World.playerBone(o, false));
            }
        }
        return list;
    }

    /**
     * Sends MapElementAdded1 for what came into view and MapElementRemoved1 for what left it.
     */
    void refreshMap() {
        if (account == null || account.session != this) {
            return;
        }
        Set<String> now = new HashSet<String>();
        for (Bone b : visibleBones()) {
            now.add(b.elementId);
            if (known.add(b.elementId)) {
                ItemInsert insert = new ItemInsert();
                insert.item = b;
                insert.location = b.location;
                send(insert);
            }
        }
        for (Iterator<String> i = known.iterator(); i.hasNext();) {
            String id = i.next();
            if (!now.contains(id)) {
                i.remove();
                send(removed(id));
            }
        }
    }

    private static MapElementRemovedMessage removed(String id) {
        MapElementRemovedMessage r = new MapElementRemovedMessage();
        r.elementId = id;
        r.mapName = "map";
        return r;
    }

    private void moveTo(LocationMessage to, boolean walk) {
        if (account == null || to == null) {
            return;
        }
        account.lat = to.latitude;
        account.lon = to.longitude;
        MapElementLocationChangeMessage m = new MapElementLocationChangeMessage();
        m.mapElementId = account.userId;
        m.location = World.location(account.lat, account.lon);
        m.label = walk ? "walk" : "";
        if (!walk) {
            // A jump (relocation, going home): the map around the new place.
            Header h = header();
            known.clear();
            for (Bone b : h.items) {
                known.add(b.elementId);
            }
            send(h);
        }
        for (GameSession s : world.sessions) {
            if (s.known.contains(account.userId)) {
                s.send(m);
            }
            s.refreshMap();
        }
    }

    /**
     * Server actions on map elements, messages, board entries and buy screens.
     */
    private void doAction(DoAction m, World w) {
        if (account == null) {
            return;
        }
        String type = m.actionType;
        if (type.equals("attack")) {
            attack(m, w.elements.get(m.target));
        } else if (type.equals("take")) {
            take(m, w.elements.get(m.target));
        } else if (type.equals("LEVEL_UP")) {
            levelUp(m);
        } else if (type.equals("RESPAWN")) {
            respawn();
        } else if (type.equals("go_home")) {
            moveTo(World.location(account.homeLat, account.homeLon), false);
        } else if (type.equals("delete_message")) {
            deleteMessage(m.target);
        } else if (type.equals("block")) {
            block(m.target, true);
        } else if (type.equals("unblock")) {
            block(m.target, false);
        } else if (type.equals("mark_read")) {
            markRead(m.target);
        } else if (type.equals("delete_comment")) {
            deleteComment(m, m.payload);
        } else if (type.equals("delete_topic")) {
            deleteTopics(m, m.target, false);
        } else if (type.equals("delete_all_topics")) {
            deleteTopics(m, m.target, true);
        } else if (type.equals("comment") || type.equals("inbox")) {
            ViewUrlMessage v = new ViewUrlMessage();
            v.url = type.equals("comment") ? "pkclient://newcomment" : "pkclient://inbox";
            send(v);
        } else if (type.equals("buy")) {
            buy(m, m.target, m.count == null || m.count == 0 ? 1 : m.count);
        } else if (type.equals("trade")) {
            ViewUrlMessage v = new ViewUrlMessage();
            v.url = "pkclient://buyitems";
            send(v);
        } else if (type.equals("help")) {
            ViewUrlMessage v = new ViewUrlMessage();
            v.url = world.contentUrl() + "help";
            send(v);
        } else {
            error(m, ErrorType.DEFAULT, "Nothing happens.");
        }
    }

    private void attack(DoAction m, World.Element e) {
        if (e == null || !e.present() || !e.kind.equals("monster")) {
            error(m, ErrorType.DEFAULT, "There is nothing to attack.");
            return;
        }
        if (account.hp <= 0) {
            error(m, ErrorType.DEFAULT, "You are dead.");
            return;
        }
        int damage = 10;
        e.hp = Math.max(0, e.hp - damage);
        broadcastNear(attackResult(e.id, account.userId, -damage, e.hp), e.id);
        if (e.hp == 0) {
            e.goneUntil = System.currentTimeMillis() + 60000;
            e.hp = e.maxHp;
            gainGold(5);
            gainExp(20);
            for (GameSession s : world.sessions) {
                s.refreshMap();
            }
            return;
        }
        int hit = 15;
        int before = account.hp;
        account.hp = Math.max(0, account.hp - hit);
        broadcastNear(attackResult(account.userId, e.id, account.hp - before, account.hp), account.userId);
    }

    private static MapElementAttackResult attackResult(String id, String source, int delta, int hp) {
        MapElementAttackResult r = new MapElementAttackResult();
        r.elementId = id;
        r.sourceId = source;
        r.hpDelta = delta;
        r.health = hp;
        r.mapName = "map";
        return r;
    }

    private void broadcastNear(GruntMessage m, String elementId) {
        for (GameSession s : world.sessions) {
            if (s.known.contains(elementId)) {
                s.send(m);
            }
        }
    }

    private void take(DoAction m, World.Element e) {
        if (e == null || !e.present() || !e.kind.equals("gold")) {
            error(m, ErrorType.DEFAULT, "There is nothing to pick up.");
            return;
        }
        e.goneUntil = System.currentTimeMillis() + 60000;
        gainGold(10);
        gainExp(5);
        for (GameSession s : world.sessions) {
            s.refreshMap();
        }
    }

    private void respawn() {
        if (account.hp > 0) {
            return;
        }
        MapElementHPChange h = new MapElementHPChange();
        h.elementId = account.userId;
        h.hpDelta = account.maxHp - account.hp;
        account.hp = account.maxHp;
        h.health = account.hp;
        h.maxHealth = account.maxHp;
        h.mapName = "map";
        broadcastNear(h, account.userId);
    }

    /**
     * At the top level the player starts again from level 1, one prestige higher.
     */
    private void levelUp(DoAction m) {
        if (account.level() < World.maxLevel()) {
            error(m, ErrorType.DEFAULT, "You have not reached the top level.");
            return;
        }
        account.prestige++;
        account.exp = 0;
        sendExp(0);
    }

    void gainGold(int delta) {
        account.gold += delta;
        GoldChange g = new GoldChange();
        g.elementId = account.userId;
        g.gold = delta;
        send(g);
    }

    private void gainExp(int delta) {
        account.exp += delta;
        sendExp(delta);
    }

    private void sendExp(int delta) {
        MapElementExpChange x = new MapElementExpChange();
        x.elementId = account.userId;
        x.experience = account.exp;
        x.level = account.level();
        x.mapName = "map";
        send(x);
        UpdateEXPHud hud = new UpdateEXPHud();
        hud.expValue = account.exp;
        hud.levelValue = account.level();
        hud.progress = account.exp % 100;
        hud.progressMax = 100;
        hud.progressText = (account.prestige > 0 ? "Prestige " + account.prestige + ", level " : "Level ")
                + account.level() + ": " + (account.exp % 100) + "/100";
        hud.levelUpText = "You have reached level %d!";
        send(hud);
    }

    /*
     * Chat.
     */

    private void subscribe(String room, boolean on) {
        if (account == null) {
            return;
        }
        account.subscribed.remove(room);
        if (on) {
            account.subscribed.add(room);
        }
    }

    /**
     * Blocks or unblocks the chat lines of a user id.
     */
    private void block(String userId, boolean on) {
        if (account == null) {
            return;
        }
        account.blocked.remove(userId);
        if (on) {
            account.blocked.add(userId);
        }
    }

    private void blockByName(String name, boolean on) {
        World.Account a = world.accountsByName.get(name);
        if (a != null) {
            block(a.userId, on);
        }
    }

    private void postChat(PostChatMessage m, World w) {
        if (account == null) {
            return;
        }
        String room = m.body;
        // The client's respawn dialog sends this line to the map chat.
        if ("RESPAWN".equals(m.channel)) {
            respawn();
            return;
        }
        ChatMessage c = new ChatMessage();
        c.sender = account.userId;
        c.recipient = account.name;
        c.channel = m.channel;
        c.body = room;
        c.kind = 0xFF2060E0;
        for (GameSession s : w.sessions) {
            World.Account o = s.account;
            // The sender shows his own line himself.
            if (s == this || o == null || o.session != s || o.blocked.contains(account.userId)) {
                continue;
            }
            boolean listening = s.entered.contains(room) || o.subscribed.contains(room);
            if (listening && (!room.equals("MAP") || World.near(account.lat, account.lon, o.lat, o.lon))) {
                s.send(c);
            }
        }
    }

    /*
     * Personal messages.
     */

    private void personalMessage(PersonalMessagePost m, World w) {
        if (account == null) {
            return;
        }
        World.Account to = w.accountsByName.get(m.recipient);
        int gold = m.gold == null ? 0 : m.gold;
        if (to == null) {
            error(m, ErrorType.RETRY_NAME, "There is no player named " + m.recipient + ".");
            return;
        }
        if (gold < 0 || gold > account.gold) {
            error(m, ErrorType.DEFAULT, "You do not have that much gold.");
            return;
        }
        Animation2 pm = new Animation2();
        pm.messageId = w.newId("pm");
        // The inbox shows "From <sender>"; a reply goes to senderName.
        pm.sender = account.name;
        pm.senderName = account.name;
        pm.gold = gold;
        pm.body = m.text;
        pm.date = new Date();
        pm.actions.add(World.action("reply", "Reply"));
        pm.actions.add(World.action("delete_message", "Delete"));
        pm.items.add(World.layer("other_player"));
        to.messages.add(pm);
        reply(m, new SuccessResponse());
        if (gold > 0) {
            gainGold(-gold);
            to.gold += gold;
        }
        if (to.session != null) {
            to.session.send(pm);
            Notification2 notice = new Notification2();
            notice.text = "New message from " + account.name + ".";
            notice.key = "_inbox:banner";
            to.session.send(notice);
            if (gold > 0) {
                GoldChange g = new GoldChange();
                g.elementId = to.userId;
                g.gold = gold;
                to.session.send(g);
            }
        }
    }

    private void deleteMessage(String id) {
        if (account == null) {
            return;
        }
        for (Iterator<Animation2> i = account.messages.iterator(); i.hasNext();) {
            if (i.next().messageId.equals(id)) {
                i.remove();
                DeleteMessageMessage d = new DeleteMessageMessage();
                d.messageId = id;
                send(d);
            }
        }
    }

    /*
     * The board.
     */

    private TopicFolders folders() {
        TopicFolders f = new TopicFolders();
        Map<String, Integer> unread = unreadCounts().unreadCounts;
        for (Map.Entry<String, String> e : world.folders.entrySet()) {
            TopicFolder folder = new TopicFolder();
            folder.id = e.getKey();
            folder.name = e.getValue();
            folder.items.add(World.layer("folder"));
            folder.unreadCount = unread.get(e.getKey());
            folder.replyText = e.getKey();
            folder.actions.add(World.action("mark_read", "Mark all read"));
            folder.actions.add(World.action("delete_all_topics", "Delete all topics"));
            f.folders.add(folder);
        }
        return f;
    }

    private FolderUnreadCountsResponse unreadCounts() {
        FolderUnreadCountsResponse r = new FolderUnreadCountsResponse();
        for (String folder : world.folders.keySet()) {
            int n = 0;
            for (World.Topic t : world.topics) {
                if (t.folderId.equals(folder)) {
                    n += unread(t.id);
                }
            }
            r.unreadCounts.put(folder, n);
        }
        return r;
    }

    private int unread(String topicId) {
        int n = 0;
        for (World.Comment c : world.comments) {
            if (c.topicId.equals(topicId) && account != null && !c.readBy.contains(account.userId)) {
                n++;
            }
        }
        return n;
    }

    private int count(String topicId) {
        int n = 0;
        for (World.Comment c : world.comments) {
            if (c.topicId.equals(topicId)) {
                n++;
            }
        }
        return n;
    }

    private void getTopics(GetTopics m, World w) {
        GetTopicsResponse r = new GetTopicsResponse();
        List<World.Topic> list = new ArrayList<World.Topic>();
        for (World.Topic t : w.topics) {
            if (t.folderId.equals(m.topicFilter)) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        for (World.Topic t : page(list, m.offset, m.count)) {
            r.topics.add(topicMessage(t, unread(t.id)));
        }
        reply(m, r);
    }

    private void getComments(GetComments m, World w) {
        GetCommentsResponse r = new GetCommentsResponse();
        List<World.Comment> list = new ArrayList<World.Comment>();
        for (World.Comment c : w.comments) {
            if (c.topicId.equals(m.key)) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        if (m.offset == null || m.offset == 0) {
            send(actionSet("pkclient://comments?topicid=" + m.key));
        }
        for (World.Comment c : page(list, m.offset, m.count)) {
            boolean unread = account != null && !c.readBy.contains(account.userId);
            MessageComment mc = commentMessage(c, unread);
            r.comments.add(mc);
            if (unread) {
                c.readBy.add(account.userId);
            }
        }
        reply(m, r);
    }

    private static <T> List<T> page(List<T> list, Integer offset, Integer count) {
        int from = Math.max(0, offset == null ? 0 : offset);
        int to = Math.min(list.size(), from + (count == null || count <= 0 ? 20 : count));
        return from >= to ? new ArrayList<T>() : list.subList(from, to);
    }

    private void postComment(PostNewComment m, World w) {
        if (account == null) {
            return;
        }
        World.Comment c = new World.Comment(w.newId("c"), m.key, account.name, m.text);
        c.readBy.add(account.userId);
        w.comments.add(c);
        for (GameSession s : w.sessions) {
            if (s.account != null) {
                NewComment n = new NewComment();
                n.author = s.commentMessage(c, s != this);
                n.topicId = m.key;
                s.send(n);
            }
        }
    }

    private void postTopic(PostNewTopicMessage m, World w) {
        if (account == null) {
            return;
        }
        World.Topic t = new World.Topic(w.newId("t"), "general", m.title, account.name);
        w.topics.add(t);
        World.Comment c = new World.Comment(w.newId("c"), t.id, account.name, m.body);
        c.readBy.add(account.userId);
        w.comments.add(c);
        for (GameSession s : w.sessions) {
            if (s.account != null) {
                NewTopic n = new NewTopic();
                n.author = s.topicMessage(t, s == this ? 0 : 1);
                n.text = m.body;
                s.send(n);
            }
        }
    }

    /**
     * mark_read on a folder id marks its topics read, on a topic id that topic.
     */
    private void markRead(String id) {
        boolean folder = world.folders.containsKey(id);
        for (World.Topic t : world.topics) {
            if (folder ? t.folderId.equals(id) : t.id.equals(id)) {
                for (World.Comment c : world.comments) {
                    if (c.topicId.equals(t.id) && !c.readBy.contains(account.userId)) {
                        c.readBy.add(account.userId);
                    }
                }
            }
        }
        if (folder) {
            MarkFolderRead r = new MarkFolderRead();
            r.folderId = id;
            send(r);
        } else {
            MarkTopicRead r = new MarkTopicRead();
            r.topicId = id;
            send(r);
        }
        send(unreadCounts());
    }

    /**
     * A topic as this player sees it: its own topics can be deleted.
     */
    private MessageTopic topicMessage(World.Topic t, int unread) {
        MessageTopic mt = World.topicMessage(t, count(t.id), unread);
        if (account != null && t.author.equals(account.name)) {
            mt.actions.add(World.action("delete_topic", "Delete"));
        }
        return mt;
    }

    /**
     * A comment as this player sees it: its own comments can be deleted. The delete action
     * carries the comment id (the client targets comment actions at the reply text).
     */
    private MessageComment commentMessage(World.Comment c, boolean unread) {
        MessageComment mc = World.commentMessage(c, unread);
        if (account != null && c.author.equals(account.name)) {
            ActionMessage delete = World.action("delete_comment", "Delete");
            delete.payload = c.id;
            mc.actions.add(delete);
        }
        return mc;
    }

    /**
     * delete_topic deletes one own topic (DeleteTopic1 to everyone); delete_all_topics every topic
     * of a folder (DeleteAllTopics1, its comment's id naming the folder, to this player).
     */
    private void deleteTopics(DoAction m, String id, boolean folder) {
        List<String> gone = new ArrayList<String>();
        for (Iterator<World.Topic> i = world.topics.iterator(); i.hasNext();) {
            World.Topic t = i.next();
            if (folder ? t.folderId.equals(id) : t.id.equals(id) && t.author.equals(account.name)) {
                i.remove();
                gone.add(t.id);
            }
        }
        if (!folder && gone.isEmpty()) {
            error(m, ErrorType.DEFAULT, "You cannot delete that.");
            return;
        }
        for (Iterator<World.Comment> i = world.comments.iterator(); i.hasNext();) {
            if (gone.contains(i.next().topicId)) {
                i.remove();
            }
        }
        if (folder) {
            DeleteAllTopics d = new DeleteAllTopics();
            d.comment.id = id;
            send(d);
        } else {
            DeleteTopicMessage d = new DeleteTopicMessage();
            d.topicId = id;
            for (GameSession s : world.sessions) {
                s.send(d);
            }
        }
        for (GameSession s : world.sessions) {
            s.send(s.unreadCounts());
        }
    }

    private void deleteComment(DoAction m, String id) {
        for (Iterator<World.Comment> i = world.comments.iterator(); i.hasNext();) {
            World.Comment c = i.next();
            if (c.id.equals(id) && c.author.equals(account.name)) {
                i.remove();
                DeleteComment d = new DeleteComment();
                d.commentId = id;
                for (GameSession s : world.sessions) {
                    s.send(d);
                }
                return;
            }
        }
        error(m, ErrorType.DEFAULT, "You cannot delete that.");
    }

    /*
     * Web pages and screens.
     */

    private ActionSet actionSet(String url) {
        ActionSet s = new ActionSet();
        s.id = url;
        s.target = "";
        if (url.startsWith("pkclient://inbox")) {
            s.actions.add(World.action("send_message", "New message"));
        } else if (url.equals("pkclient://folders")) {
            s.actions.add(World.action("inbox", "Personal messages"));
        } else if (url.startsWith("pkclient://comments?topicid=")) {
            s.target = url.substring("pkclient://comments?topicid=".length());
            s.actions.add(World.action("comment", "Write a comment"));
        } else if (!url.startsWith("pkclient://")) {
            s.actions.add(World.action("help", "Help"));
        }
        return s;
    }

    /*
     * Items, making, skills and the trade post.
     */

    private BuyScreenItems buyItems(String key) {
        BuyScreenItems r = new BuyScreenItems();
        r.data = key;
        r.items.addAll(Catalogs.buyItems(key, account.items));
        return r;
    }

    private void buy(DoAction m, String itemName, int count) {
        Catalogs.Product p = Catalogs.product(itemName);
        if (p == null || count < 1) {
            error(m, ErrorType.DEFAULT, "That is not for sale.");
            return;
        }
        if (p.price * count > account.gold) {
            error(m, ErrorType.DEFAULT, "You do not have enough gold.");
            return;
        }
        gainGold(-p.price * count);
        for (int i = 0; i < count; i++) {
            addItem(p.name, p.image);
        }
    }

    private void addItem(String name, String image) {
        Bone item = Catalogs.item(world.newId("item"), name, image, account.userId);
        account.items.add(item);
        ItemInsert insert = new ItemInsert();
        insert.item = item;
        insert.location = item.location;
        send(insert);
        AddBuyScreenItem sell = new AddBuyScreenItem();
        sell.itemsKey = Catalogs.SELL;
        sell.item = Catalogs.sellItem(item);
        send(sell);
    }

    private void sellItem(SellItem m, World w) {
        if (account == null) {
            return;
        }
        for (Iterator<Bone> i = account.items.iterator(); i.hasNext();) {
            Bone item = i.next();
            if (item.elementId.equals(m.itemId)) {
                i.remove();
                MapElementRemovedMessage r = removed(item.elementId);
                r.mapName = item.location.mapName;
                send(r);
                RemoveBuyScreenItem gone = new RemoveBuyScreenItem();
                gone.id = Catalogs.SELL;
                gone.itemType = item.elementId;
                send(gone);
                gainGold(Catalogs.sellPrice(item.name));
                return;
            }
        }
        error(m, ErrorType.DEFAULT, "You do not have that item.");
    }

    private void create(CreateChannelMessage m, World w) {
        if (account == null) {
            return;
        }
        CreationType type = Catalogs.creationType(m.channelTopic);
        int count = m.maxMembers == null || m.maxMembers < 1 ? 1 : m.maxMembers;
        if (type == null) {
            error(m, ErrorType.DEFAULT, "That cannot be made.");
            return;
        }
        for (ResourceCostMessage cost : type.costs) {
            Integer have = account.resources.get(cost.resourceName);
            if (have == null || have < cost.amount * count) {
                error(m, ErrorType.DEFAULT, "You do not have enough " + cost.resourceName + ".");
                return;
            }
        }
        for (ResourceCostMessage cost : type.costs) {
            account.resources.put(cost.resourceName, account.resources.get(cost.resourceName) - cost.amount * count);
        }
        CountsUpdate counts = new CountsUpdate();
        counts.hints.addAll(resources());
        send(counts);
        for (int i = 0; i < count; i++) {
            addItem(type.title, type.layers.get(0).name);
        }
    }

    private void train(GruntMessage m, String skillId, Integer level, int direction) {
        if (account == null || level == null) {
            return;
        }
        int current = account.skills.containsKey(skillId) ? account.skills.get(skillId) : 0;
        if (Catalogs.skill(skillId) == null) {
            error(m, ErrorType.DEFAULT, "There is no such skill.");
            return;
        }
        if (direction > 0 && (level != current + 1 || level > Catalogs.MAX_SKILL_LEVEL || account.skillPoints < 1)) {
            error(m, ErrorType.DEFAULT, "You cannot train that level.");
            return;
        }
        if (direction < 0 && (level != current || current < 1)) {
            error(m, ErrorType.DEFAULT, "You cannot reclaim that level.");
            return;
        }
        account.skills.put(skillId, current + direction);
        account.skillPoints -= direction;
        send(Catalogs.skills(account));
    }

    /*
     * Payment.
     */

    private void zongPricePoints(GetZongPricePoints m, World w) {
        GetZongPricePointsResponse r = new GetZongPricePointsResponse();
        r.transactionId = w.newId("tx");
        PricePoint p = new PricePoint();
        p.key = "food_100";
        p.amount = 0.99f;
        p.quantity = 100;
        p.description = "100 food";
        p.label = "100 food";
        p.url = w.contentUrl() + "buy_food";
        r.pricePoints.add(p);
        reply(m, r);
    }
}
