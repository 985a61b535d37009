package com.talrotro.converter.model.selection;

public interface InclusionEntryVisitor
{
    /**
     * Visits a selectable item.
     *
     * @param item the item to visit
     */
    void visit(InclusionItem item);

    /**
     * Visits a selectable node.
     *
     * @param node the node to visit
     */
    void visit(InclusionNode node);
}
