/*
 * Iterator over a CanonicalWeakMap's keys, built on the shared bucket walk by taking the key of
 * each entry.
 */
package com.galmelio.client.cache;

class KeySetIterator extends BucketIterator {
    final CanonicalWeakMap map;

    KeySetIterator(CanonicalWeakMap map) {
        super(map);
        this.map = map;
    }

    @Override
    public Object next() {
        return this.nextEntry().getKey();
    }
}
