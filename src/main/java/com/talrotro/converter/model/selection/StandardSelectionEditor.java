/*
 * Declares mutating operations keyed by TreePath that include, exclude, remove or clear items and
 * subtree nodes, with an overload that removes a node under an ItemFilter; build then yields the
 * resulting StandardSelection.
 */
package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * Editor for a {@link StandardSelection standard selection}.
 */
public interface StandardSelectionEditor
{
    void includeItem(TreePath item);

    void excludeItem(TreePath item);

    void removeItem(TreePath item);

    void includeNode(TreePath subtree);

    void excludeNode(TreePath subtree);

    void removeNode(TreePath subtree);

    void removeNode(TreePath subtree, ItemFilter filter);

    void clearNode(TreePath  subtree);

    void clearLocal();

    StandardSelection build();
}
