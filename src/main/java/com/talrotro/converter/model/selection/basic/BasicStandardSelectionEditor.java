/*
 * Edits the rule tree for one authority. Each include, exclude, remove or clear call wraps the
 * path as an item or a node and forwards it to a mutable local rule tree. Building takes a
 * snapshot of that tree and wraps it in a standard selection, and the editor can keep being
 * changed and built again.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.ItemFilter;
import com.talrotro.converter.model.selection.StandardSelectionEditor;

public class BasicStandardSelectionEditor implements StandardSelectionEditor {

    /**
     * Kept here but passed only to the local tree; equals and hashCode look at the local tree
     * alone.
     */
    private final Authority authority;
    private final LocalRuleTree local;

    public BasicStandardSelectionEditor(Authority authority) {
        this.authority = authority;

        this.local = new LocalRuleTree(authority);
    }

    @Override
    public void includeItem(TreePath path) {
        // One path can carry both an item rule and a node rule, because an item and a node never
        // compare equal.
        local.addRule(new BasicItem(path), RuleType.Inclusion);
    }

    @Override
    public void excludeItem(TreePath path) {
        local.addRule(new BasicItem(path), RuleType.Exclusion);
    }

    @Override
    public void removeItem(TreePath path) {
        local.removeRule(new BasicItem(path));
    }

    @Override
    public void includeNode(TreePath path) {
        local.addRule(new BasicNode(path), RuleType.Inclusion);
    }

    @Override
    public void excludeNode(TreePath path) {
        local.addRule(new BasicNode(path), RuleType.Exclusion);
    }

    @Override
    public void removeNode(TreePath path) {
        local.removeRule(new BasicNode(path));
    }

    @Override
    public void removeNode(TreePath path, ItemFilter filter) {
        // Removes one filter from the node's rule, whereas removeNode(path) drops the whole rule.
        local.removeFilter(new BasicNode(path), filter);
    }

    @Override
    public void clearNode(TreePath path) {
        local.clearPath(new BasicNode(path));
    }

    @Override
    public void clearLocal() {
        local.clear();
    }

    private ImmutableLocalRuleTree snapLocal() {
        return local.snap();
    }

    @Override
    public BasicStandardSelection build() {
        // Each call takes a new snapshot of the local tree as it stands at that moment.
        return new BasicStandardSelection(snapLocal());
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) return true;
        if(!(o instanceof BasicStandardSelectionEditor)) return false;

        BasicStandardSelectionEditor that = (BasicStandardSelectionEditor) o;

        if(local != null ? !local.equals(that.local) : that.local != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return 31 * local.hashCode();
    }
}
