package com.talrotro.converter.model.selection;

/**
 * Part of {@link InclusionEntry} visitor pattern with boolean result type.
 * <p>
 * Common interface for node and item specialization.
 */
public interface InclusionEntryBooleanResultVisitor
{
    /**
     * Visits the inclusion entry as item for boolean result type.
     *
     * @param item the item to visit
     * @return boolean result of visit
     */
    boolean visit(InclusionItem item);

    /**
     * Visits the inclusion entry as node for boolean result type.
     *
     * @param node the node to visit
     * @return boolean result of visit
     */
    boolean visit(InclusionNode node);
}
