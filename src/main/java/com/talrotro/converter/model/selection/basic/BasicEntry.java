/*
 * Declares the tree entry contract shared by BasicItem and BasicNode, with parent and root links,
 * a tree path and three visitor dispatch forms.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;

interface BasicEntry {
    String getName();
    BasicNode getParent();
    BasicNode getRoot();
    BasicEntry sub(int index);

    TreePath getTreePath();

    void accept(BasicEntryVisitor visitor);
    int accept(BasicEntryIntegerResultVisitor visitor);
    <T> T accept(BasicEntryObjectResultVisitor<T> visitor);

    BasicEntry copyRelative(int index);
}
