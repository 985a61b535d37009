package com.talrotro.converter.model.selection.basic;

import com.google.common.collect.Iterables;
import com.talrotro.converter.model.selection.InclusionEntry;

import java.util.List;

final class InclusionRootUtils {

	private InclusionRootUtils() {
	}

	/**
	 * Merges the sorted inclusion roots of several layers.
	 *
	 * @param roots the inclusion roots of each layer, each in natural order
	 * @return the roots in natural order, each once
	 */
	static Iterable<InclusionEntry> mergeInclusionRoots(List<Iterable<InclusionEntry>> roots) {
		Iterable<InclusionEntry> merged = Iterables.mergeSorted(roots, InclusionEntryNaturalOrderComparator.INSTANCE);
		return () -> new StrictlyMonotonicIterator<>(merged.iterator(), InclusionEntryNaturalOrderComparator.INSTANCE);
	}
}
