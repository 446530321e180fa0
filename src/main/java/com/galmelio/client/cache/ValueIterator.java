/*
 * Iterator over the owning map that yields each entry's value, stepping through entries with the
 * base class's nextEntry.
 */
package com.galmelio.client.cache;

class ValueIterator extends BucketIterator {
    final CanonicalWeakMap owner;

    ValueIterator(CanonicalWeakMap canonicalWeakMap) {
        super(canonicalWeakMap);
        owner = canonicalWeakMap;
    }

    @Override
    public Object next() {
        return nextEntry().value;
    }
}
