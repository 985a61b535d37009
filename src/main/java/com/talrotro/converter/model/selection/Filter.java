package com.talrotro.converter.model.selection;

import java.util.OptionalLong;

/**
 * Rule to block or allow items.
 * <p>
 * Blocking or allowing of individual items or entire subtrees is
 * defined by rules
 */
public interface Filter<E extends Selectable>
{
    /**
     * Enumeration index in list file.
     *
     * @return entry index (1-based) of filter tuple in selection file
     */
    OptionalLong getRuleId();

    /**
     * Tests the filter on a filesystem item or node.
     *
     * @param item the item to test
     * @return true if the filter matches and be applied
     */
    boolean match(E item);
}
