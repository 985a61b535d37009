package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * Backup selection hierarchy after applying default and rule filters.
 * <p>
 * {@link InclusionNode} represents subtrees, while {@link InclusionItem}
 * represents entire exclusions of subtrees or individual items.
 */
public interface InclusionEntry
{
    /**
     * file system item path.
     *
     * @return the file system path of the included path
     */
    TreePath getPath();

    /**
     * Accepts a generic visitor.
     *
     * @param visitor the visitor to accept.
     */
    void accept(InclusionEntryVisitor visitor);

    /**
     * Accepts a boolean result returning visitor.
     *
     * @param visitor the visitor to accept.
     */
    boolean accept(InclusionEntryBooleanResultVisitor visitor);

    /**
     * Accepts an integer result returning visitor.
     *
     * @param visitor the visitor to accept.
     */
    int accept(InclusionEntryIntegerResultVisitor visitor);
}
