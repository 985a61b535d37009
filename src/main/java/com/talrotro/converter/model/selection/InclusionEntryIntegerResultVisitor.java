package com.talrotro.converter.model.selection;

/**
 * Part of {@link InclusionEntry} visitor pattern with integer result type.
 * <p>
 * Common interface for node and item specialization.
 */
public interface InclusionEntryIntegerResultVisitor
{
    /**
     * Visits the inclusion entry as item for integer result type.
     *
     * @param item the item to visit
     * @return integer result of visit
     */
    int visit(InclusionItem item);

    /**
     * Visits the inclusion entry as node for integer result type.
     *
     * @param node the node to visit
     * @return integer result of visit
     */
    int visit(InclusionNode node);
}
