/*
 * Holds the client's copy of one player's data: resource totals, messages, player and estate item
 * lists, resource counts and the skill catalog. loadPlayer replaces all of it from a full snapshot
 * and builds the two map keys. The apply, insert and remove methods then patch single items,
 * choosing the player or the estate side by comparing the message's map name with those keys.
 * Items live both in an ordered list and in a map keyed by elementId, and each item change keeps
 * the two in step before calling its listeners. Until loadPlayer runs, both keys are null, so
 * every item message is ignored.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.AnimationData;
import com.galmelio.client.protocol.Animation2;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.Catalog;
import com.galmelio.client.protocol.CatalogItem;
import com.galmelio.client.protocol.CountsUpdate;
import com.galmelio.client.protocol.DeleteMessageMessage;
import com.galmelio.client.protocol.ItemInsert;
import com.galmelio.client.protocol.ItemLabelUpdate;
import com.galmelio.client.protocol.ItemLevelUpdate;
import com.galmelio.client.protocol.ItemUpdate;
import com.galmelio.client.protocol.MapElementRemovedMessage;
import com.galmelio.client.protocol.ResourceCostMessage;
import com.galmelio.client.protocol.WeightUpdateMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlayerState
{

  private static final String PLAYER_KEY_PREFIX = "player|";
  private static final String ESTATE_KEY_PREFIX = "estate|";
  private int gold;
  private String estateKey;
  private float weight;
  private float capacity;
  private int prestige;
  private int experience;
  private int population;
  private int troops;
  private String title;
  private int wood;
  private int energy;
  private String playerKey;
  private int level;
  private int maxLevel;
  private int health;
  private int maxHealth;
  private String name;
  /**
   * Messages in arrival order. addMessage appends, so the newest is last, and the inbox adapters
   * read the list in reverse.
   */
  private final List messages = new ArrayList();
  private final List playerItems = new ArrayList();
  /**
   * Both the map and the list hold the same Bone objects, so a field changed through the map is
   * also seen in the list.
   */
  private final Map playerItemsById = new HashMap();
  private final List estateItems = new ArrayList();
  private final Map estateItemsById = new HashMap();
  /**
   * Resource name to amount. loadPlayer clears it; applyCountsUpdate only overwrites or adds
   * names.
   */
  private final Map itemCounts = new HashMap();
  /**
   * There are four separate registries, one per callback type: ItemActionListener for item and
   * weight changes, ActionCallback for counts, SimpleCallback for messages and ScreenLifecycle for
   * a new catalog. The overloaded addListener picks the list by the argument's type.
   */
  private final List listeners = new LinkedList();
  private final List refreshHandlers = new LinkedList();
  private final List dataListeners = new LinkedList();
  private final List sectionListeners = new LinkedList();
  private String userId;
  private String sessionId;
  private Catalog catalog;
  /**
   * Catalog items keyed by skillId. It is rebuilt on each update(Catalog) and stays empty until
   * the first call.
   */
  private final Map catalogById = new HashMap();

  public PlayerState()
  {
    // userId and catalog start non-null, so getUserId and getCatalog can be read before loadPlayer
    // or update(Catalog) runs.
    userId = "";
    catalog = new Catalog();
  }

  public void loadPlayer(AnimationData data)
  {
    // Each collection is cleared before it is refilled, so a second snapshot replaces the data
    // rather than merging with it.
    messages.clear();
    messages.addAll(data.animations);
    playerItems.clear();
    playerItems.addAll(data.bones);
    playerItemsById.clear();
    for (Iterator iterator = playerItems.iterator(); iterator.hasNext();)
    {
      Bone item = (Bone)iterator.next();
      // If two items share an elementId, the map keeps the later one while the list keeps both.
      playerItemsById.put(item.elementId, item);
    }

    estateItems.clear();
    estateItems.addAll(data.appearance.items);
    estateItemsById.clear();
    for (Iterator estateIterator = estateItems.iterator(); estateIterator.hasNext();)
    {
      Bone item = (Bone)estateIterator.next();
      estateItemsById.put(item.elementId, item);
    }

    itemCounts.clear();
    for (Iterator hintIterator = data.hints.iterator(); hintIterator.hasNext();)
    {
      ResourceCostMessage resourcecostmessage = (ResourceCostMessage)hintIterator.next();
      itemCounts.put(resourcecostmessage.resourceName, resourcecostmessage.amount);
    }

    // The map keys come from the snapshot's title field, e.g. u7 gives player|u7 and estate|u7.
    // Item messages must carry exactly one of these strings to be applied.
    userId = data.title;
    playerKey = (new StringBuilder()).append("player|").append(userId).toString();
    estateKey = (new StringBuilder()).append("estate|").append(userId).toString();
    title = data.footer;
    // Fields are copied from the snapshot as mapped here. Level, health, maxHealth, population and
    // troops are not part of the snapshot and keep whatever the setters last stored.
    gold = data.level;
    wood = data.experience;
    energy = data.cost2;
    weight = data.originX;
    capacity = data.blendTime;
    prestige = data.count;
    experience = data.cost;
    maxLevel = data.maxLevel;
    sessionId = data.trailer;
    for (Iterator headerIterator = data.header.items.iterator(); headerIterator.hasNext();)
    {
      Bone item = (Bone)headerIterator.next();
      // The display name comes from the header item whose elementId equals userId. With several
      // matches the last one wins; with none, name keeps its previous value.
      if (item.elementId.equals(userId))
        name = item.name;
    }

  }

  public String getName()
  {
    return name;
  }

  public void setName(String s)
  {
    name = s;
  }

  public String getTitle()
  {
    return title;
  }

  public int getGold()
  {
    return gold;
  }

  public void setGold(int j)
  {
    gold = j;
  }

  public int getWood()
  {
    return wood;
  }

  public void setWood(int j)
  {
    wood = j;
  }

  public int getEnergy()
  {
    return energy;
  }

  public void setEnergy(int j)
  {
    energy = j;
  }

  public int getPrestige()
  {
    return prestige;
  }

  public void setPrestige(int j)
  {
    prestige = j;
  }

  public int getExperience()
  {
    return experience;
  }

  public void setExperience(int j)
  {
    experience = j;
  }

  public int getLevel()
  {
    return level;
  }

  public void setLevel(int j)
  {
    level = j;
  }

  public int getMaxLevel()
  {
    return maxLevel;
  }

  public int getHealth()
  {
    return health;
  }

  public void setHealth(int j)
  {
    health = j;
  }

  public int getMaxHealth()
  {
    return maxHealth;
  }

  public void setMaxHealth(int j)
  {
    maxHealth = j;
  }

  public int getPopulation()
  {
    return population;
  }

  public void setPopulation(int j)
  {
    population = j;
  }

  public int getTroops()
  {
    return troops;
  }

  public void setTroops(int j)
  {
    troops = j;
  }

  /**
   * Returns the live list, not a copy, so the adapters see later adds and removes.
   */
  public List getMessages()
  {
    return messages;
  }

  public List getItems()
  {
    return playerItems;
  }

  public List getEstateItems()
  {
    return estateItems;
  }

  /**
   * A name never reported reads as 0, the same as an explicit zero amount.
   */
  public int getItemCount(String s)
  {
    Integer integer = (Integer)itemCounts.get(s);
    if (integer != null)
      return integer.intValue();
    else
      return 0;
  }

  public String getUserId()
  {
    return userId;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  public void applyItemUpdate(ItemUpdate update)
  {
    // The player key is checked first. A mapName matching neither key, or an elementId not held,
    // changes nothing and calls no listener. Otherwise the layers are replaced on the shared Bone
    // and each item listener gets onRemove(item).
    if (update.mapName.equals(playerKey))
    {
      Bone item = (Bone)playerItemsById.get(update.elementId);
      if (item != null)
      {
        item.layers = update.items;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onRemove(item);
        }
      }
    } else
    if (update.mapName.equals(estateKey))
    {
      Bone item = (Bone)estateItemsById.get(update.elementId);
      if (item != null)
      {
        item.layers = update.items;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onRemove(item);
        }
      }
    }
  }

  /**
   * Uses the same routing as applyItemUpdate. The label is replaced in place and each item
   * listener gets onUpdate(item).
   */
  public void applyItemLabelUpdate(ItemLabelUpdate update)
  {
    if (update.mapName.equals(playerKey))
    {
      Bone item = (Bone)playerItemsById.get(update.elementId);
      if (item != null)
      {
        item.label = update.label;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onUpdate(item);
        }
      }
    } else
    if (update.mapName.equals(estateKey))
    {
      Bone item = (Bone)estateItemsById.get(update.elementId);
      if (item != null)
      {
        item.label = update.label;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onUpdate(item);
        }
      }
    }
  }

  /**
   * The item leaves both the map and the list before listeners run, so a listener reading getItems
   * no longer finds it. Each listener gets onSelect(item).
   */
  public void removeItem(MapElementRemovedMessage removed)
  {
    if (removed.mapName.equals(playerKey))
    {
      Bone item = (Bone)playerItemsById.get(removed.elementId);
      if (item != null)
      {
        playerItemsById.remove(item.elementId);
        playerItems.remove(item);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onSelect(item);
        }
      }
    } else
    if (removed.mapName.equals(estateKey))
    {
      Bone item = (Bone)estateItemsById.get(removed.elementId);
      if (item != null)
      {
        estateItemsById.remove(item.elementId);
        estateItems.remove(item);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onSelect(item);
        }
      }
    }
  }

  public void insertItem(ItemInsert insert)
  {
    // The side is chosen from the item's own location.mapName, not from a field on the insert
    // message.
    if (insert.item.location.mapName.equals(playerKey))
    {
      // An index past the end is clamped to the list size, e.g. index 9 into 3 items becomes 3,
      // which appends. The clamped value is written back into insert.index. A negative index is
      // not clamped, and ArrayList.add throws IndexOutOfBoundsException for it.
      if (insert.index.intValue() > playerItems.size())
        insert.index = Integer.valueOf(playerItems.size());
      playerItems.add(insert.index.intValue(), insert.item);
      // No duplicate check is made: an elementId already held gets a second list entry, while the
      // map then points only to the new item.
      playerItemsById.put(insert.item.elementId, insert.item);
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext())
      {
        ItemActionListener listener = (ItemActionListener)iterator.next();
        listener.onAdd(insert.item);
      }
    } else
    if (insert.item.location.mapName.equals(estateKey))
    {
      if (insert.index.intValue() > estateItems.size())
        insert.index = Integer.valueOf(estateItems.size());
      estateItems.add(insert.index.intValue(), insert.item);
      estateItemsById.put(insert.item.elementId, insert.item);
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext())
      {
        ItemActionListener listener = (ItemActionListener)iterator.next();
        listener.onAdd(insert.item);
      }
    }
  }

  /**
   * Uses the same routing as the other item updates. The item's actions are replaced in place and
   * each item listener gets onDelete(item).
   */
  public void applyItemLevelUpdate(ItemLevelUpdate update)
  {
    if (update.mapName.equals(playerKey))
    {
      Bone item = (Bone)playerItemsById.get(update.elementId);
      if (item != null)
      {
        item.actions = update.actions;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onDelete(item);
        }
      }
    } else
    if (update.mapName.equals(estateKey))
    {
      Bone item = (Bone)estateItemsById.get(update.elementId);
      if (item != null)
      {
        item.actions = update.actions;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
          ItemActionListener listener = (ItemActionListener)iterator.next();
          listener.onDelete(item);
        }
      }
    }
  }

  public boolean addListener(ItemActionListener listener)
  {
    return listeners.add(listener);
  }

  public boolean removeListener(ItemActionListener listener)
  {
    return listeners.remove(listener);
  }

  public boolean addListener(ActionCallback handler)
  {
    return refreshHandlers.add(handler);
  }

  public boolean removeListener(ActionCallback handler)
  {
    return refreshHandlers.remove(handler);
  }

  public boolean addListener(SimpleCallback callback)
  {
    return dataListeners.add(callback);
  }

  public boolean removeListener(SimpleCallback callback)
  {
    return dataListeners.remove(callback);
  }

  public boolean addSectionListener(ScreenLifecycle listener)
  {
    return sectionListeners.add(listener);
  }

  public boolean removeSectionListener(ScreenLifecycle listener)
  {
    return sectionListeners.remove(listener);
  }

  /**
   * Counts are merged: names in the update overwrite or are added, and names absent from it keep
   * their old amounts. Handlers are called even when hints is empty.
   */
  public void applyCountsUpdate(CountsUpdate update)
  {
    for (Iterator iterator = update.hints.iterator(); iterator.hasNext();)
    {
      ResourceCostMessage resourcecostmessage = (ResourceCostMessage)iterator.next();
      itemCounts.put(resourcecostmessage.resourceName, resourcecostmessage.amount);
    }

    Iterator handlerIterator = refreshHandlers.iterator();
    do
    {
      if (!handlerIterator.hasNext())
        break;
      ActionCallback handler = (ActionCallback)handlerIterator.next();
      handler.onCountsUpdated();
    } while (true);
  }

  public void addMessage(Animation2 message)
  {
    // The new message is appended, which makes it row 0 in the reversed inbox views. Message
    // listeners are told afterwards.
    messages.add(message);
    Iterator iterator = dataListeners.iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      SimpleCallback callback = (SimpleCallback)iterator.next();
      callback.onMessagesChanged();
    } while (true);
  }

  /**
   * Every message with a matching messageId is removed through the iterator's own remove, so the
   * scan can go on after a removal. Listeners are called even when nothing matched.
   */
  public void removeMessage(DeleteMessageMessage deleted)
  {
    Iterator iterator = messages.iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      Animation2 message = (Animation2)iterator.next();
      if (message.messageId.equals(deleted.messageId))
        iterator.remove();
    } while (true);
    Iterator callbackIterator = dataListeners.iterator();
    do
    {
      if (!callbackIterator.hasNext())
        break;
      SimpleCallback callback = (SimpleCallback)callbackIterator.next();
      callback.onMessagesChanged();
    } while (true);
  }

  /**
   * weightX becomes the weight carried and weightY the capacity.
   */
  public void applyWeight(WeightUpdateMessage update)
  {
    weight = update.weightX;
    capacity = update.weightY;
    // Item listeners get onRefresh() with no item argument, because only the weight totals
    // changed.
    Iterator iterator = listeners.iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      ItemActionListener listener = (ItemActionListener)iterator.next();
      listener.onRefresh();
    } while (true);
  }

  public Float getCapacity()
  {
    return Float.valueOf(capacity);
  }

  public Float getWeight()
  {
    return Float.valueOf(weight);
  }

  /**
   * Replaces the catalog and rebuilds the skillId index, where a repeated skillId keeps the later
   * item. It then calls onStart on each section listener, such as the one SkillLevelPage registers
   * while it is shown.
   */
  public void update(Catalog newCatalog)
  {
    catalog = newCatalog;
    catalogById.clear();
    for (Iterator iterator = catalog.items.iterator(); iterator.hasNext();)
    {
      CatalogItem item = (CatalogItem)iterator.next();
      catalogById.put(item.skillId, item);
    }

    Iterator listenerIterator = sectionListeners.iterator();
    do
    {
      if (!listenerIterator.hasNext())
        break;
      ScreenLifecycle listener = (ScreenLifecycle)listenerIterator.next();
      listener.onStart();
    } while (true);
  }

  public Catalog getCatalog()
  {
    return catalog;
  }

  public CatalogItem getCatalogItem(String s)
  {
    // Returns null for a skillId that is not in the current catalog.
    return (CatalogItem)catalogById.get(s);
  }
}
