package com.talrotro.converter.model.selection;

/**
 * Entry of the backup selection.
 * <p>
 * Visited as {@link SelectionNode} or {@link SelectionItem}.
 */
public interface SelectionEntry
{
    void accept(SelectionEntryVisitor visitor);
}
