package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * Rule to block or allow a hierarchy of items or an item if it is encountered.
 */
public class SelectionNode
        implements SelectionEntry
        , Selectable
{
    private final TreePath path;

    public SelectionNode(TreePath path)
    {
        if (path == null) throw new IllegalArgumentException("path null");

        this.path = path;
    }

    /**
     * file system path.
     *
     * @return the file system path of the rule
     */
    @Override
    public TreePath getPath()
    {
        return path;
    }

    @Override
    public void accept(SelectionEntryVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectionNode that = (SelectionNode) o;

        if (!path.equals(that.path)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        return path.hashCode();
    }
}
