/*
 * Entry-set view over a CanonicalWeakMap with no storage of its own: size, remove and clear
 * forward to the map, and iteration uses EntrySetIterator.
 */
package com.galmelio.client.cache;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MapEntrySet extends AbstractSet {
    MapEntrySet(CanonicalWeakMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new EntrySetIterator(map);
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        // Looks the key up in the map and compares the found entry with the given one, so a
        // matching key with a different value is not contained.
        WeakMapEntry mapEntry = map.getEntry(entry.getKey());
        return mapEntry != null && mapEntry.equals(entry);
    }

    @Override
    public boolean remove(Object o) {
        return this.map.removeMapping(o);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    /**
     * Arrays get SimpleEntry copies, not the map's own entry objects.
     */
    private List copyEntries() {
        List list = new ArrayList(size());
        for (Object aSet : this) {
            list.add(new AbstractMap.SimpleEntry((Map.Entry) aSet));
        }
        return list;
    }

    @Override
    public Object[] toArray() {
        return copyEntries().toArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        return copyEntries().toArray(a);
    }

    final CanonicalWeakMap map;
}
