/*
 * Holds two lists for the client. One is the keyed entries from a ListResponse, with a map for
 * lookup by key. The other is a separate list whose replacements and updates are announced to
 * registered ValueCallback listeners.
 */
package com.galmelio.client;

import com.galmelio.client.cache.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CollectionManager {
   private List entries = new ArrayList();
   
   private Map entriesByKey = new HashMap();

   private List list = new ArrayList();

   private final List listeners = new LinkedList();

   private final DialogManager host;

   public CollectionManager(DialogManager host) {
      super();
      this.host = host;
   }

   public void setEntries(com.galmelio.client.protocol.ListResponse response) {
      // The response's list is kept by reference and the key map is rebuilt from scratch; if two
      // entries share a key, the later one wins in getEntry.
      this.entries = response.entries;
      this.entriesByKey.clear();
      
      for(com.galmelio.client.protocol.KeyedEntry entry : (List<com.galmelio.client.protocol.KeyedEntry>)this.entries) {
    	  this.entriesByKey.put(entry.key, entry);
      }
   }

   public List getEntries() {
      return this.entries;
   }
   
   public com.galmelio.client.protocol.KeyedEntry getEntry(String id) {
	   return (com.galmelio.client.protocol.KeyedEntry)this.entriesByKey.get(id);
   }

   public List getList() {
      return this.list;
   }

   public void addListener(ValueCallback listener) {
      this.listeners.add(listener);
   }

   public void removeListener(ValueCallback listener) {
      this.listeners.remove(listener);
   }

   /**
    * Listeners are told in the order they were added; setEntries notifies no one.
    */
   public void setList(List value) {
      this.list = value;
      
      for(ValueCallback listener : (List<ValueCallback>)this.listeners) {
         listener.onChanged();
      }
   }

   /**
    * Keeps the first countAdded items and appends value, e.g. 5 items, countAdded 3 and a value of
    * 2 items give 3 kept plus 2 new, so 5 in all. A countAdded at or above the size removes
    * nothing, and a null countAdded throws on unboxing.
    */
   public void updateList(List value, Integer countAdded) {
      while(this.list.size() > countAdded) {
         this.list.remove(this.list.size() - 1);
      }
      
      this.list.addAll(value);
      
      for(ValueCallback listener : (List<ValueCallback>)this.listeners) {
         listener.onChanged();
      }
   }
   
}
