/*
 * Live key-set view of a CanonicalWeakMap. Size, lookup, removal and clearing go straight to the
 * map, and iteration uses a KeySetIterator over it, so changes show through both ways.
 */
package com.galmelio.client.cache;

import java.util.AbstractSet;
import java.util.Iterator;

class MapKeySet extends AbstractSet {
	
	final CanonicalWeakMap map;
	
	MapKeySet(CanonicalWeakMap map) {
		this.map = map;
	}
	
	public Iterator iterator() {
		return new KeySetIterator(map);
	}
	
	public int size() {
		return map.size();
	}
	
	public boolean contains(Object object) {
		return map.containsKey(object);
	}
	
	public boolean remove(Object object) {
		if (map.containsKey(object)) {
			map.remove(object);
			return true;
		}
		return false;
	}
	
	public void clear() {
		map.clear();
	}
	
}
