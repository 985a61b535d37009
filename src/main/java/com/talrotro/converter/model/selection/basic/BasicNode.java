/*
 * Represents an interior tree position identified by its path, where the empty path is the root.
 * Moving to the parent, the root or a prefix returns nodes built from the path, and equality and
 * hashing use the path alone.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.base.Preconditions;
import com.talrotro.converter.model.path.TreePath;

class BasicNode implements BasicEntry {
    private final TreePath path;

    public BasicNode(final BasicNode parent, final String name) {
        // An empty name throws IllegalArgumentException, and a null name fails with
        // NullPointerException at isEmpty. The other constructors do not check the name.
        Preconditions.checkArgument(!name.isEmpty(), "name empty");

        path = parent.getTreePath().append(name);
    }

    public BasicNode(TreePath path) {
        this.path = path;
    }

    public BasicNode(TreePath parent, String name) {
        this.path = parent.append(name);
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
        // The root is its own parent, so code that walks upward must stop on the root itself.
        if(path.isEmpty()) {
            return this;
        }

        TreePath parentPath = path.getParent()
            .orElseGet(path::empty);
        return new BasicNode(parentPath);
    }

    @Override
    public BasicNode getRoot() {
        // Returns this when already at the root; otherwise builds a node on the empty path.
        if(path.isEmpty()) {
            return this;
        }
        return new BasicNode(path.empty());
    }

    @Override
    public BasicNode sub(int index) {
        // Unlike BasicItem.sub, every prefix becomes a node, including the full length.
        return new BasicNode(path.subPath(0, index));
    }

    /**
     * Number of path elements, which is zero for the root.
     */
    public int getLength() {
        return path.getElementCount();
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

        BasicNode basicNode = (BasicNode)o;

        return path.equals(basicNode.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "BasicNode{" +
            "path=" + path +
            '}';
    }

    @Override
    public <T> T accept(BasicEntryObjectResultVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public BasicEntry copyRelative(int index) {
        return new BasicNode(path.subPath(index, path.getElementCount()));
    }
}
