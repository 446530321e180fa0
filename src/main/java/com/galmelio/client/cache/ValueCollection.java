/*
 * Live view of the map's values. Iteration uses ValueIterator, and size, contains and clear go
 * straight to the map, so clearing this collection empties the map.
 */
package com.galmelio.client.cache;

import java.util.AbstractCollection;
import java.util.Iterator;

class ValueCollection
 extends AbstractCollection
{
	final CanonicalWeakMap /*<K, V>*/map;

	ValueCollection(CanonicalWeakMap /*<K, V>*/map)
	{
		this.map = map;
	}

	public Iterator iterator()
	{
		return new ValueIterator(map);
	}

	public int size()
	{
		return map.size();
	}

	public boolean contains(Object value)
	{
		return map.containsValue(value);
	}

	public void clear()
	{
		map.clear();
	}
}
