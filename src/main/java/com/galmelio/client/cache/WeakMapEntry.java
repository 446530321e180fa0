/*
 * Bucket-chain entry for CanonicalWeakMap that holds its key weakly and its value strongly. The
 * entry is registered with the map's reference queue, so it is enqueued once the key is collected.
 * It keeps the key's hash and a link to the next entry in the same bucket. getKey passes the
 * referent through CanonicalWeakMap.unmaskNull.
 */
package com.galmelio.client.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;

class WeakMapEntry extends WeakReference implements Map.Entry {
	
	/**
	 * Stored at creation, because the weak key may be cleared later and its hash could no longer
	 * be computed.
	 */
	final int hash;
	WeakMapEntry next;
	Object value;
	
	WeakMapEntry(Object key, Object value, ReferenceQueue queue, int hash, WeakMapEntry next) {
		super(key, queue);
		this.value = value;
		this.hash = hash;
		this.next = next;
	}

	public Object getKey() {
		return CanonicalWeakMap.unmaskNull(get());
	}

	public Object getValue() {
		return value;
	}
	
	public Object setValue(Object newValue) {
		Object retVal = getValue();
		value = newValue;
		return retVal;
	}
	
	/**
	 * Follows the Map.Entry contract: keys and values are compared with null-tolerant equals, and
	 * hashCode is the key hash XOR the value hash.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof Map.Entry)) {
			return false;
		}	
		Map.Entry entry = (Map.Entry) object;
		Object k1 = getKey();
		Object k2 = entry.getKey();
		if (k1 == k2 || (k1 != null && k1.equals(k2))) {
			Object v1 = getValue();
			Object v2 = entry.getValue();
			if (v1 == v2 || (v1 != null && v1.equals(v2))) {
				return true;
			}
		}
		return false;
	}
	
	public int hashCode() {
		Object k = getKey();
		Object v = getValue();
		return ((k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode()));
	}
	
	public String toString() {
		return getKey() + "=" + getValue();
	}
}
