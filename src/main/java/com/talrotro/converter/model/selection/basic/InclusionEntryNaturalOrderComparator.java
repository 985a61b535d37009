/*
 * Gives inclusion entries a total order: by path first, then a node before an item at the same
 * path. One shared instance is used by InclusionRootUtils to merge sorted inclusion roots and keep
 * each root once.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionEntryIntegerResultVisitor;
import com.talrotro.converter.model.selection.InclusionItem;
import com.talrotro.converter.model.selection.InclusionNode;

import java.util.Comparator;

class InclusionEntryNaturalOrderComparator implements Comparator<InclusionEntry> {
    public static final InclusionEntryNaturalOrderComparator INSTANCE = new InclusionEntryNaturalOrderComparator();

    /**
     * Ranks the entry kind: a node gets 0 and an item 1, so at an equal path the node sorts first.
     */
    private static final InclusionEntryIntegerResultVisitor ORDER_VISITOR = new InclusionEntryIntegerResultVisitor() {
        @Override
        public int visit(InclusionNode node) {
            return 0;
        }

        @Override
        public int visit(InclusionItem item) {
            return 1;
        }
    };


    private InclusionEntryNaturalOrderComparator() {
    }

    @Override
    public int compare(InclusionEntry o1, final InclusionEntry o2) {
        int result = o1.getPath().compareTo(o2.getPath());
        if (result != 0) {
            return result;
        }
        // Only reached when the paths are equal; two entries of the same kind at the same path
        // compare as 0.
        return Integer.compare(o1.accept(ORDER_VISITOR), o2.accept(ORDER_VISITOR));
    }
}
