package com.galmelio.client;

import com.galmelio.client.cache.DialogHelper;
import com.galmelio.client.protocol.BuyItem;
import com.galmelio.client.protocol.BuyScreenInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists of items kept by key, with listeners told when a list changes.
 */
public class DataStore
{
        /**
         * the current buy screen info
         */
        private BuyScreenInfo screenInfo;

        /**
         * lists by their key
         */
        private final Map listsByKey;

        /**
         * listeners told about list changes
         */
        private final List listeners;

        /**
         *
         * @param dialogHelper unused
         */
        public DataStore(
                final DialogHelper dialogHelper)
        {
                super();

                // The screenInfo starts as an empty info object, so getSession returns non-null
                // until clear runs.
                this.screenInfo = new BuyScreenInfo();

                this.listsByKey = new HashMap();
                this.listeners = new LinkedList(); // guaranteed ordering
        }

        /**
         * Drops all lists and the screenInfo.
         */
        public void clear()
        {
                this.listsByKey.clear();
                // After clear, getSession returns null until setSession is called again, and
                // callers must allow for that.
                this.screenInfo = null;
        }

        /**
         *
         * @param screenInfo a buy screen info object
         */
        public void setSession(
                final BuyScreenInfo screenInfo)
        {
                this.screenInfo = screenInfo;
        }

        /**
         *
         * @return a buy screen info object
         */
        public BuyScreenInfo getSession()
        {
                return screenInfo;
        }

        /**
         * 
         * @return the list stored under the key, or an empty list
         */
        public List getItems(final String listItemId)
        {
            List result = (List) this.listsByKey.get(listItemId);

            if (result == null)
            {
                // The shared empty list is immutable, so callers must not add to it. Use putList
                // to create a list for a key.
                return Collections.EMPTY_LIST;
            }

            // This is the stored list itself, so changing it directly notifies no listener.
            return result;
        }

        /**
         * Associate a list with the key.
         * @param listItemId the key
         * @param list the items to associate
         */
        public void putList(
                final String listItemId,
                final List list)
        {
            // A null list is stored as given, and getItems then answers with the empty list.
            // Listeners are told only after the store, so they read the new list.
            this.listsByKey.put(listItemId, list);

            // Listeners must not add or remove listeners from onChanged, because the LinkedList
            // iterator would throw ConcurrentModificationException.
            for ( Iterator listenerIter = this.listeners.iterator(); 
                    listenerIter.hasNext(); )
            {
                final TextCallback listener = 
                    (TextCallback) listenerIter.next();

                listener.onChanged(listItemId);
            }
        }

        /**
         * 
         * @param listener the listener
         */
        public void addListener(
                final TextCallback listener)
        {
                listeners.add(listener);
        }

        /**
         * 
         * @param listener the listener
         */
        public void removeListener(
                final TextCallback listener)
        {
                this.listeners.remove(listener);
        }

        /**
         *
         * @param listItemId the key for the list we'll put 
         * this item in
         * @param item an item to place in the list
         */
        public void prependItem(
                final String listItemId,
                final BuyItem item)
        {
            List foundList = (List) this.listsByKey.get(
                listItemId);

            // A key with no list is ignored: no list is created and no listener is told.
            if (foundList != null)
            {
                // Index 0 puts the newest item first. The stored list must support add, so it
                // cannot be an immutable list.
                foundList.add(0, item);

                for ( Iterator listenerIter = this.listeners.iterator(); 
                        listenerIter.hasNext(); )
                {
                    final TextCallback listener = 
                        (TextCallback) listenerIter.next();

                    listener.onChanged(listItemId);
                }
            }
        }

        /**
         *
         * @param listItemId the key for the list to remove
         * items from
         * @param itemId the id of the items to remove
         */
        public void removeItem(
                final String listItemId,
                final String itemId)
        {
            List foundList = (List) this.listsByKey.get(
                listItemId);

            if (foundList != null)
            {
                for ( Iterator iterator = foundList.iterator(); 
                        iterator.hasNext(); )
                {
                    BuyItem buyItem = (BuyItem) iterator.next();

                    // Every item with a matching id is removed, not only the first. An item whose
                    // itemId is null throws here.
                    if (buyItem.itemId.equals(itemId))
                    {
                        iterator.remove();
                    }
                }

                // Listeners are told even when no item matched.
                for ( Iterator listenerIter = this.listeners.iterator(); 
                        listenerIter.hasNext(); )
                {
                    final TextCallback listener = 
                        (TextCallback) listenerIter.next();

                    listener.onChanged(
                        listItemId);
                }
            }
        }
}
