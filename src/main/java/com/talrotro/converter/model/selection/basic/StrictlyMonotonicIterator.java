/*
 * Wraps an iterator and yields only elements strictly greater, by the comparator, than the last
 * one yielded, skipping the rest. hasNext reads ahead and buffers the next accepted element.
 */
package com.talrotro.converter.model.selection.basic;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

class StrictlyMonotonicIterator<T> implements Iterator<T> {

	private final Iterator<T> origin;
	private final Comparator<T> comparator;
	private T seen;
	private T recent;
	
	public StrictlyMonotonicIterator(Iterator<T> origin, Comparator<T> comparator) {
		super();
		this.origin = origin;
		this.comparator = comparator;
	}

	@Override
	public boolean hasNext() {
		// Null marks an empty buffer. For example, the input 1, 3, 2, 4 yields 1, 3, 4.
		while (recent == null && origin.hasNext()) {
			T next = origin.next();
			if (seen == null || comparator.compare(seen, next) < 0) {
				seen = next;
				recent = next;
			}
		}
		return (recent != null);
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		T next = recent;
		recent = null;
		return next;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
