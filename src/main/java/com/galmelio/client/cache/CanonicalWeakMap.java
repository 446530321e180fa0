/*
 * Keeps a hash map whose entries hold their keys only through get(), so an entry whose key has
 * been collected is unlinked by expungeStaleEntries, which runs on each table access through
 * getTable and in size. Null keys are stored under a private sentinel, and every key's hash code
 * is spread by hash before indexFor masks it into a power-of-two table of singly linked chains.
 * put inserts at the head of a chain and grows the table through resize once size reaches
 * threshold. intern uses the same map as a string pool whose values are weak references to the key
 * strings. The key, value and entry views are created on first request and then reused.
 */
package com.galmelio.client.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CanonicalWeakMap
    extends AbstractMap
    implements Map {

    private static final int MAXIMUM_CAPACITY = 1<<30;
    
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;
    
    private static final int DEFAULT_INITIAL_CAPACITY = 16;
    
    /**
     * Stored in place of a null key so that hashCode and equals can always be called on the masked
     * key; unmaskNull turns it back into null.
     */
    private static final Object NULL_KEY = new Object();
    
    /**
     * Each entry is created with this queue, and once its key is cleared the entry is enqueued
     * here; expungeStaleEntries and clear drain it.
     */
    private final ReferenceQueue refQueue = new ReferenceQueue();
    
    private transient Set entrySetView = null;
    
    private int size;
    
    /**
     * Size at which put doubles the table; the no-argument constructor sets it to the capacity of
     * 16 rather than to capacity times load factor.
     */
    private int threshold;
    private final float loadFactor;
    WeakMapEntry[] table;
    /**
     * Incremented on insertion of a new key, on removal and on clear, but not when put only
     * replaces a value.
     */
    volatile int modCount;
    
    /**
     * hitCount and missCount are updated only by intern.
     */
    private int hitCount = 0;
    
    private int missCount = 0;
    
    private Set keySetView;
    
    private Collection valuesView;
    
    public CanonicalWeakMap() {
        loadFactor = DEFAULT_LOAD_FACTOR;
        threshold = DEFAULT_INITIAL_CAPACITY;
        table = newTable(DEFAULT_INITIAL_CAPACITY);
    }
    
    /**
     * Rounds the capacity up to a power of two, which indexFor needs; for example 20 becomes 32
     * with threshold 32 * 0.75 = 24, and 0 gives a capacity of 1.
     */
    public CanonicalWeakMap(int initCapacity, float newLoadFactor) {
        if ( initCapacity < 0 )
            throw new IllegalArgumentException("Illegal Initial Capacity: "+initCapacity);
        if ( initCapacity > MAXIMUM_CAPACITY)
            initCapacity = MAXIMUM_CAPACITY;
        if ( newLoadFactor <= 0 || Float.isNaN(newLoadFactor) )
            throw new IllegalArgumentException("Illegal Load factor: " +newLoadFactor);
        int capacity = 1;
        while ( capacity < initCapacity ) {
            capacity <<= 1;
        }
        table = newTable(capacity);
        loadFactor = newLoadFactor;
        threshold = (int)(capacity * newLoadFactor);
    }

    private WeakMapEntry[] newTable(int newSize) {
        return new WeakMapEntry[newSize];
    }
    
    public CanonicalWeakMap(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }
    
    /**
     * Sizes the table so that t fits without resizing: 30 entries give 30 / 0.75 + 1 = 41, which
     * rounds up to 64 with threshold 48.
     */
    public CanonicalWeakMap(Map t) {
        this(Math.max((int)(t.size()/DEFAULT_LOAD_FACTOR) + 1,DEFAULT_INITIAL_CAPACITY),DEFAULT_LOAD_FACTOR);
        putAll(t);
    }

    private static Object maskNull( Object key ) {
        return (key == null) ? NULL_KEY : key;
    }
    
    static Object unmaskNull(Object key) {
        return (key == NULL_KEY) ? null : key;
    }
    
    /**
     * x is always the masked key and never null, so equals is only called on a live object; y is
     * null for an entry whose key was cleared, and under the usual equals contract it then does
     * not match.
     */
    private static boolean keysEqual(Object x , Object y ) {
        return (x == y || x.equals(y));
    }
    
    /**
     * Correct only for a power-of-two length; for example hash 0x35 in a 16-slot table keeps the
     * low four bits and lands in slot 5.
     */
    private static int indexFor(int hash,int length) {
        return hash & (length - 1);
    }
    
    /**
     * For each entry taken from the queue, this finds the bucket from the entry's stored hash,
     * unlinks the entry, nulls its value so the value no longer stays reachable through it, and
     * decrements size. An entry that transfer or remove already unlinked is not found, so size is
     * not decremented twice.
     */
    private void expungeStaleEntries() {
        Reference x;
        while ((x = refQueue.poll()) != null) {
            synchronized(refQueue) {
                WeakMapEntry entry = (WeakMapEntry)x;
                int i = indexFor(entry.hash,table.length);
                WeakMapEntry prev = table[i];
                WeakMapEntry p = prev;
                while(p != null ) {
                    WeakMapEntry next = p.next;
                    if ( p == entry ) {
                        if ( prev == entry) {
                            table[i] = next;
                        } else {
                            prev.next = next;
                        }
                        entry.value = null;
                        size--;
                        break;
                    }
                    prev = p;
                    p = next;
                }
            }
        }
    }
    
    private WeakMapEntry[] getTable() {
        expungeStaleEntries();
        return table;
    }
    
    @Override
    public int size() {
        // Skips draining the queue when the map is already empty.
        if ( size == 0 )
            return 0;
        expungeStaleEntries();
        return size;
    }
    
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }
    
    @Override
    public Object get(Object key) {
        // Returns null both for an absent key and for a key mapped to null; containsKey tells the
        // two cases apart.
        Object k = maskNull(key);
        int h = hash(k.hashCode());
        WeakMapEntry[] tab = getTable();
        int index = indexFor(h, tab.length);
        WeakMapEntry e = tab[index];
        while( e != null ) {
            if ( e.hash == h && keysEqual(k,e.get()))
                return e.value;
            e = e.next;
        }
        return null;
    }
    
    @Override
    public boolean containsKey(Object key) {
        return getEntry(key) != null;
    }
    
    /**
     * Returns the matching chain entry, or null when none matches; the stored hash is compared
     * before the more costly equals.
     */
    WeakMapEntry getEntry(Object key) {
        Object k = maskNull(key);
        int h = hash(k.hashCode());
        WeakMapEntry[] tab = getTable();
        int index = indexFor(h, tab.length);
        WeakMapEntry e = tab[index];
        while( e != null && (e.hash != h || !keysEqual(k,e.get())))
            e = e.next;
        return e;
    }
    
    @Override
    public Object put(Object key,Object value) {
        Object k = maskNull(key);
        int h = hash(k.hashCode());
        WeakMapEntry[] tab = getTable();
        int i = indexFor(h, tab.length);
        
        // An existing key keeps its entry and weak key, and only the value is replaced, so
        // modCount is unchanged.
        WeakMapEntry e = tab[i];
        while(e!=null) {
            if ( h == e.hash && keysEqual(k,e.get())) {
                Object oldValue = e.value;
                if ( value != oldValue ) { 
                    e.value = value;
                }
                return oldValue;
            }
            e = e.next;
        }
        modCount++;
        WeakMapEntry f = tab[i];
        tab[i] = new WeakMapEntry(k,value,refQueue,h,f);
        // With the default table of 16 and threshold 16, the sixteenth new key calls resize(32).
        if ( (++size >= threshold))
            resize(tab.length * 2 );
        return null;
    }
    
    /**
     * At maximum capacity, the threshold is raised to Integer.MAX_VALUE so that growth stops.
     * Otherwise entries move into the larger table, and transfer drops those with cleared keys and
     * lowers size. If at least half the old threshold is still live, the new table is kept with a
     * new threshold. If not, for example 5 live entries against a threshold of 12, the entries
     * move back into the old table, which keeps its threshold.
     */
    void resize(int newCapacity) {
        WeakMapEntry[] oldTable = getTable();
        if ( oldTable.length == MAXIMUM_CAPACITY) {
            threshold = Integer.MAX_VALUE;
        } else {
            WeakMapEntry[] newTable = newTable(newCapacity);
            transfer(oldTable,newTable);
            table = newTable;
            if ( size >= threshold / 2 ) {
                threshold = (int)(newCapacity * loadFactor);
            } else {
                expungeStaleEntries();
                transfer(newTable,oldTable);
                table = oldTable;
            }
        }
    }
    
    /**
     * Empties src one bucket at a time and links each live entry onto the head of its dest chain
     * by the stored hash, so chain order is reversed. An entry whose key was cleared is dropped,
     * its next and value are nulled and size is decremented.
     */
    private void transfer(WeakMapEntry[] src,WeakMapEntry[] dest) {
        for( int j = 0 ; j < src.length ; j++ ) {
            WeakMapEntry o = src[j];
            src[j] = null;
            while( o != null ) {
                WeakMapEntry next = o.next;
                Object k = o.get();
                if ( k == null ) {
                    o.next = null;
                    o.value = null;
                    size--;
                } else {
                    int i = indexFor(o.hash,dest.length);
                    o.next = dest[i];
                    dest[i] = o;
                }
                o = next;
            }
        }
    }
    
    @Override
    public void putAll(Map m) {
        // Grows the table once up front when the incoming count exceeds threshold, so the put loop
        // does not double the table repeatedly; for example 100 entries at load factor 0.75 give a
        // target of 134, and 16 doubles to 256.
        int numkeysToBeAdded = m.size();
        if ( numkeysToBeAdded == 0 )
            return;
        if (numkeysToBeAdded > threshold) {
            int targetCapacity = (int)(numkeysToBeAdded / loadFactor + 1);
            if ( targetCapacity > MAXIMUM_CAPACITY)
                targetCapacity = MAXIMUM_CAPACITY;
            int newCapacity = table.length;
            while(newCapacity < targetCapacity )
                newCapacity <<= 1;
            if ( newCapacity > table.length)
                resize(newCapacity);
        }
        // Keys that are already present are overwritten by put without raising size.
        Iterator i = m.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            put(e.getKey(),e.getValue());
        }
    }
    
    @Override
    public Object remove(Object key) {
        Object k = maskNull(key);
        int h = hash(k.hashCode());
        WeakMapEntry[] tab = getTable();
        int i = indexFor(h,tab.length);
        WeakMapEntry prev = tab[i];
        WeakMapEntry e = prev;
        while( e!= null ) {
            WeakMapEntry next = e.next;
            if ( h == e.hash && keysEqual(k,e.get())) {
                modCount++;
                size--;
                if ( prev == e )
                    tab[i] = next;
                else
                    prev.next = next;
                return e.value;
            }
            prev = e;
            e = next;
        }
        return null;
    }
    
    /**
     * Unlinks the first entry in the key's bucket that has the same hash and equals the given
     * entry object; an argument that is not a Map.Entry returns false.
     */
    boolean removeMapping(Object o) {
        if ( !(o instanceof Map.Entry))
            return false;
        WeakMapEntry[] tab = getTable();
        Map.Entry entry = (Map.Entry)o;
        int h = hash(maskNull(entry.getKey()).hashCode());
        int i = indexFor(h,tab.length);
        WeakMapEntry prev = tab[i];
        WeakMapEntry e = prev;
        while( e != null ) {
            WeakMapEntry next = e.next;
            if ( h == e.hash && e.equals(entry)) {
                modCount++;
                size--;
                if ( prev == e ) 
                    tab[i] = next;
                else
                    prev.next = next;
                return true;
            }
            prev = e;
            e = next;
        }
        return false;
    }
    
    @Override
    public void clear() {
        // Queued entries belong to the table being discarded; draining before and after the wipe
        // keeps them from being processed later against the empty table.
        while(refQueue.poll() != null )
            ;
        modCount++;
        Arrays.fill(table,null);
        size = 0;
        while( refQueue.poll() != null )
            ;
    }
    
    @Override
    public boolean containsValue(Object value) {
        // A null value is looked up separately so that equals is never called on null.
        if ( value == null ) 
            return containsNullValue();
        WeakMapEntry[] tab = getTable();
        // Scans every bucket from the highest index down, so the cost grows with table capacity as
        // well as with size.
        for( int i = tab.length ; i-- > 0; ) 
            for (WeakMapEntry e = tab[i] ; e != null ; e = e.next) 
                if ( value.equals(e.value))
                    return true;
        return false;
    }

    private boolean containsNullValue() {
        WeakMapEntry[] tab = getTable();
        for( int i = tab.length ; i-- > 0 ; )
            for(WeakMapEntry e = tab[i] ; e!= null ; e = e.next)
                if ( e.value == null)
                    return true;
        return false;
    }
    
    @Override
    public Set keySet() {
        Set ks = keySetView;
        // Each view is constructed with this map on its first request and cached in its field.
        return (ks != null ? ks : (keySetView = new MapKeySet(this)));
    }
    
    @Override
    public Collection values() {
        Collection vs = valuesView;
        return ( vs != null ? vs :(valuesView = new ValueCollection(this)));
    }

    @Override
    public Set entrySet() {
        Set es = entrySetView;
        return (es != null) ? es : (entrySetView = new MapEntrySet(this));
    }
    
    /**
     * Folds higher bits into the low bits that indexFor keeps; without this, hash codes that
     * differ only above bit 3 would all share one bucket of a 16-slot table.
     */
    static int hash(int h) {
        h ^= (h >>> 20) ^ (h >>> 12);
        return h ^ (h >>> 7) ^ (h >>> 4);
    }
    
    /**
     * The value stored for s is a WeakReference to s itself, so the value does not keep the key
     * strongly reachable. A miss, or a reference whose string was cleared, stores s as the
     * canonical instance; otherwise the earlier equal string is returned. Any other value for a
     * String key must itself be a String or the cast throws.
     */
    public String intern(String s) {
        Object ref = get(s);
        String interned = (ref instanceof WeakReference) ? (String)((WeakReference)ref).get() : (String)ref;
        if ( interned == null ) {
            missCount++;
            put(s,new WeakReference(s));
            interned = s;
        } else {
            hitCount++;
        }
        return interned;
    }

}
