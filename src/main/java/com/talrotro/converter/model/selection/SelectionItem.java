package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * A file system item whose inclusion the selection decides.
 */
public class SelectionItem
        implements SelectionEntry
        , Selectable
{
    private final TreePath path;
    private final long lastModified;

    public SelectionItem(TreePath path, long lastModified)
    {
        if (path == null) throw new IllegalArgumentException("path null");

        this.path = path;
        this.lastModified = lastModified;
    }

    /**
     * file system path.
     *
     * @return the file system path of the item
     */
    @Override
    public TreePath getPath()
    {
        return path;
    }

    /**
     * Modification time of the item.
     *
     * @return modification time in milliseconds since the epoch
     */
    public long getLastModified()
    {
        return lastModified;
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

        SelectionItem that = (SelectionItem) o;

        if (lastModified != that.lastModified) return false;
        if (!path.equals(that.path)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = path.hashCode();
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }
}
