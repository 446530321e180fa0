/*
 * Iterator over a CanonicalWeakMap's entries that returns each entry the shared bucket walk
 * yields, unchanged.
 */
package com.galmelio.client.cache;

import java.util.Map;

class EntrySetIterator extends BucketIterator {
    final CanonicalWeakMap map;

    EntrySetIterator(CanonicalWeakMap map) {
        super(map);
        this.map = map;
    }

    @Override
    public Map.Entry next() {
        return this.nextEntry();
    }
}
