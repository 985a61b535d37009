/*
 * Inclusion entry that marks a whole subtree by its root path. It sends each of the three visitor
 * kinds to that visitor's own visit method, so callers can act on the entry or get a boolean or
 * int answer from it.
 */
package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * Inclusion entry of a subtree.
 */
public class InclusionNode
        implements InclusionEntry
{
    private final TreePath path;

    public InclusionNode(TreePath path)
    {
        this.path = path;
    }

    @Override
    public TreePath getPath()
    {
        return path;
    }

    @Override
    public void accept(InclusionEntryVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public boolean accept(InclusionEntryBooleanResultVisitor visitor)
    {
        return visitor.visit(this);
    }

    @Override
    public int accept(InclusionEntryIntegerResultVisitor visitor)
    {
        return visitor.visit(this);
    }
}
