/*
 * Represents a leaf entry identified only by its tree path, and equality and hashing use that path
 * alone. Parent, root and shorter prefixes come back as new nodes built from parts of the path.
 * Each visitor shape dispatches to its item overload.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.base.Preconditions;
import com.talrotro.converter.model.path.TreePath;

class BasicItem implements BasicEntry {
    private final TreePath path;

    public BasicItem(final TreePath path) {
        Preconditions.checkNotNull(path);

        this.path = path;
    }

    public BasicItem(final BasicNode path, final String name) {
        Preconditions.checkNotNull(path);
        Preconditions.checkNotNull(name);

        // The item's path is the node's path extended by one name.
        this.path = path.getTreePath().append(name);
    }

    public BasicItem(TreePath path, String name) {
        Preconditions.checkNotNull(path);
        Preconditions.checkNotNull(name);

        this.path = path.append(name);
    }

    public String getName() {
        return path.getName();
    }

    @Override
    public TreePath getTreePath() {
        return path;
    }

    @Override
    public BasicNode getParent() {
        // A path with no parent falls back to the empty path, so the parent of a top-level item is
        // the root node.
        TreePath parentPath = path.getParent()
            .orElseGet(path::empty);
        return new BasicNode(parentPath);
    }

    @Override
    public BasicNode getRoot() {
        return new BasicNode(path.empty());
    }

    @Override
    public BasicEntry sub(int index) {
        // Asking for the full length returns this item itself. Any shorter prefix becomes a node,
        // because only the last element is the item.
        if(index == path.getElementCount()) {
            return this;
        }
        return new BasicNode(path.subPath(0, index));
    }

    @Override
    public void accept(BasicEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int accept(BasicEntryIntegerResultVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        BasicItem basicItem = (BasicItem)o;

        return path.equals(basicItem.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "BasicItem{" +
            "path=" + path +
            '}';
    }

    @Override
    public <T> T accept(BasicEntryObjectResultVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public BasicEntry copyRelative(int index) {
        // Builds a new item from the sub-path running from index up to the element count.
        return new BasicItem(path.subPath(index, path.getElementCount()));
    }
}
