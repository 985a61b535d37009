/*
 * Orders basic entries by tree path first. Where two paths are equal, the kind of entry breaks the
 * tie, so a node sorts before an item at the same path. One shared instance serves every caller.
 */
package com.talrotro.converter.model.selection.basic;

import java.util.Comparator;

class BasicEntryNaturalOrderComparator implements Comparator<BasicEntry> {
    public static final BasicEntryNaturalOrderComparator INSTANCE = new BasicEntryNaturalOrderComparator();

    private static final BasicEntryIntegerResultVisitor ORDER_VISITOR = new BasicEntryIntegerResultVisitor() {
        @Override
        public int visit(BasicNode node) {
            return 0;
        }

        @Override
        public int visit(BasicItem item) {
            return 1;
        }
    };


    private BasicEntryNaturalOrderComparator() {
    }

    @Override
    public int compare(BasicEntry o1, final BasicEntry o2) {
        int result = o1.getTreePath().compareTo(o2.getTreePath());
        if (result != 0) {
            return result;
        }
        // The visitor maps a node to 0 and an item to 1, so on equal paths the node comes first.
        return Integer.compare(o1.accept(ORDER_VISITOR), o2.accept(ORDER_VISITOR));
    }
}
