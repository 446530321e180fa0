// Stand-in for the game's servers (not available): the fixed lists of the stand-in server (what
// can be made, skills, food options, trade post goods, resource icons).
package com.galmelio.server;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Block;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.BuyItem;
import com.galmelio.client.protocol.Catalog;
import com.galmelio.client.protocol.CatalogItem;
import com.galmelio.client.protocol.Category;
import com.galmelio.client.protocol.CreationType;
import com.galmelio.client.protocol.GetFoodPage;
import com.galmelio.client.protocol.LevelInfo;
import com.galmelio.client.protocol.ResourceCostMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in server offers; the same for every player.
 */
final class Catalogs {

    /** The trade post's categories: its goods, and the player's items it buys. */
    static final String BUY = "Buy";
    static final String SELL = "Sell";
    /** The trade post's cut of what it buys: a good sells for the rest of its price. */
    static final float TRADE_POST_CUT = 0.75f;
    static final int MAX_SKILL_LEVEL = 3;

    /** Skill ids and names. */
    private static final String[][] SKILLS = {{"strength", "Strength"}, {"trading", "Trading"}};

    private Catalogs() {
    }

    /**
     * A good of the trade post.
     */
    static final class Product {
        final String name;
        final String image;
        final int price;

        Product(String name, String image, int price) {
            this.name = name;
            this.image = image;
            this.price = price;
        }
    }

    private static final Product[] PRODUCTS = {new Product("Sword", "sword", 20), new Product("Bread", "bread", 3)};

    static Product product(String name) {
        for (Product p : PRODUCTS) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    static int sellPrice(String name) {
        return Math.round(product(name).price * (1 - TRADE_POST_CUT));
    }

    /**
     * The trade post's list of a category: its goods to buy, or the player's items to sell.
     */
    static List<BuyItem> buyItems(String key, List<Bone> items) {
        List<BuyItem> list = new ArrayList<BuyItem>();
        if (SELL.equals(key)) {
            for (Bone item : items) {
                list.add(sellItem(item));
            }
            return list;
        }
        if (!BUY.equals(key)) {
            return list;
        }
        for (Product p : PRODUCTS) {
            BuyItem b = new BuyItem();
            b.itemId = p.image;
            b.itemName = p.name;
            b.name = p.name;
            b.items.add(World.layer(p.image));
            b.cost = p.price;
            b.food = false;
            b.amount = 1;
            b.negate = false;
            ActionMessage buy = World.action("buy", "Buy");
            buy.note = "Buy " + p.name + " for " + p.price + " gold?";
            b.actions.add(buy);
            list.add(b);
        }
        return list;
    }

    /**
     * An item of the player in the trade post's sell list: sold one at a time (amount 1, negated).
     */
    static BuyItem sellItem(Bone item) {
        BuyItem b = new BuyItem();
        b.itemId = item.elementId;
        b.itemName = item.elementId;
        b.name = item.name;
        b.items.addAll(item.layers);
        b.cost = sellPrice(item.name);
        b.amount = 1;
        b.negate = true;
        b.actions.add(World.action("sell_for_gold", "Sell"));
        return b;
    }

    /**
     * An item the player carries, on his own item map; it can be sold for gold.
     */
    static Bone item(String id, String name, String image, String userId) {
        Bone b = new Bone();
        b.elementId = id;
        b.name = name;
        b.label = name;
        b.location = World.location(0, 0);
        b.location.mapName = "player|" + userId;
        b.layers.add(World.layer(image));
        b.actions.add(World.action("sell_for_gold", "Sell for " + sellPrice(name) + " gold"));
        return b;
    }

    static Category makeCategory() {
        Category c = new Category();
        c.title = "Tools";
        c.name = "tools";
        c.icon.add(World.layer("sword"));
        c.helpKey = "help_make";
        c.needsCount = true;
        c.creationTypes.add(creationType("sword"));
        return c;
    }

    static CreationType creationType(String topic) {
        if (!"sword".equals(topic)) {
            return null;
        }
        CreationType t = new CreationType();
        t.channelTopic = "sword";
        t.title = "Sword";
        t.layers.add(World.layer("sword"));
        t.costs.add(cost("wood", 5));
        t.costs.add(cost("stone", 2));
        t.helpText = "A plain sword.";
        return t;
    }

    private static ResourceCostMessage cost(String name, int amount) {
        ResourceCostMessage r = new ResourceCostMessage();
        r.resourceName = name;
        r.amount = amount;
        return r;
    }

    /**
     * The food options: buying (the buy food page; it asks for carrier billing price points),
     * paying by phone (carrier billing) and the offer wall.
     */
    static List<GetFoodPage> food() {
        List<GetFoodPage> list = new ArrayList<GetFoodPage>();
        list.add(food("Buy food", "pkclient://buyfood"));
        list.add(food("Pay by phone", "pkclient://payment"));
        list.add(food("Free food offers", "pkclient://offers"));
        return list;
    }

    private static GetFoodPage food(String name, String url) {
        GetFoodPage f = new GetFoodPage();
        f.displayName = name;
        f.optionId = url;
        f.subText = "Food for your character";
        f.layers.add(World.layer("bread"));
        return f;
    }

    static Map<String, Block> blocks() {
        Map<String, Block> map = new HashMap<String, Block>();
        for (String name : new String[] {"wood", "stone", "gold"}) {
            Block b = new Block();
            b.label = name;
            b.iconData.add(World.layer(name));
            map.put(name, b);
        }
        return map;
    }

    static String skill(String id) {
        for (String[] s : SKILLS) {
            if (s[0].equals(id)) {
                return s[1];
            }
        }
        return null;
    }

    /**
     * The skills with the player's levels: the next level is selectable to train, the last owned
     * one to reclaim.
     */
    static Catalog skills(World.Account a) {
        Catalog c = new Catalog();
        c.version = 1;
        c.skillPoints = a.skillPoints;
        for (String[] s : SKILLS) {
            int owned = a.skills.containsKey(s[0]) ? a.skills.get(s[0]) : 0;
            CatalogItem item = new CatalogItem();
            item.skillId = s[0];
            item.name = s[1];
            item.label = s[1];
            item.subName = "Level " + owned + " of " + MAX_SKILL_LEVEL;
            item.icon.add(World.layer("skill"));
            for (int level = 1; level <= MAX_SKILL_LEVEL; level++) {
                LevelInfo l = new LevelInfo();
                l.level = level;
                l.name = s[1] + " " + level;
                l.description = "Level " + level + " of " + s[1] + ".";
                l.quantity = 1;
                l.points = 1;
                l.owned = level <= owned;
                l.selectable = level == owned + 1 || level == owned;
                item.levels.add(l);
            }
            c.items.add(item);
        }
        return c;
    }
}
