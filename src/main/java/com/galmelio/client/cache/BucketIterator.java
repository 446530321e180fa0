/*
 * Base for iterators over a CanonicalWeakMap. It scans buckets from the highest index down along
 * each next chain, skipping entries whose get() returns null. hasNext stores the found key in
 * nextKey until nextEntry hands out that entry.
 */
package com.galmelio.client.cache;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class BucketIterator
 implements Iterator
{

	final CanonicalWeakMap /*<K, V>*/map;

	private WeakMapEntry /*<K, V>*/ next;

	private WeakMapEntry /*<K, V>*/ current;

	private int expectedModCount;

	private Object nextKey;

	private Object currentKey;

	private int index;

	BucketIterator(CanonicalWeakMap /*<K, V>*/map)
	{
		this.map = map;
		next = null;
		current = null;
		expectedModCount = map.modCount;
		nextKey = null;
		currentKey = null;
		// An empty map starts at 0, so the scan ends at once. Otherwise index is one past the last
		// bucket, because the scan pre-decrements.
		index = (map.isEmpty() ? 0 : map.table.length);
	}

	public boolean hasNext()
	{
		WeakMapEntry[] table = map.table;

		while (nextKey == null)
		{
			WeakMapEntry e = next;
			int i = index;
			while ((e == null) && (i > 0))
			{
				e = table[(--i)];
			}
			next = e;
			index = i;
			if (e == null)
			{
				currentKey = null;
				return false;
			}
			nextKey = e.get(); // hold on to key in strong ref
			if (nextKey == null)
				next = next.next;
		}
		return true;
	}

	protected WeakMapEntry /*<K, V>*/ nextEntry()
	{
		if (map.modCount != expectedModCount)
			throw new ConcurrentModificationException();
		if ((nextKey == null) && (!hasNext()))
			throw new NoSuchElementException();

		current = next;
		next = next.next;
		currentKey = nextKey;
		nextKey = null;
		return current;
	}

	public void remove()
	{
		if (current == null)
			throw new IllegalStateException();
		if (map.modCount != expectedModCount)
			throw new ConcurrentModificationException();
		map.remove(currentKey);
		// Resyncing here lets the iterator keep going after its own removal. Only changes made
		// elsewhere then raise ConcurrentModificationException.
		expectedModCount = map.modCount;

		current = null;
		currentKey = null;
	}
}
