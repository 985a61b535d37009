package com.talrotro.converter.model.selection.basic;

import java.util.Iterator;

class CastIterable<I, O> implements Iterable<O> {
    private final Iterable<I> iterable;

    public CastIterable(Iterable<I> iterable) {
        this.iterable = iterable;
    }

    @Override
    public Iterator<O> iterator() {
        return new CastIterator<>(iterable.iterator());
    }
}
