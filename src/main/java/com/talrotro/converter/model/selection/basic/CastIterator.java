/*
 * Hands out the elements of another iterator as type O; the cast is unchecked, so a wrong element
 * type fails only where the caller uses it.
 */
package com.talrotro.converter.model.selection.basic;

import java.util.Iterator;

class CastIterator<I, O> implements Iterator<O> {
    private final Iterator<I> iterator;

    public CastIterator(Iterator<I> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public O next() {
        return (O) iterator.next();
    }
}
