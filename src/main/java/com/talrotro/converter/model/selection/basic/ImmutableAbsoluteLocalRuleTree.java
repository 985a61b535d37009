/*
 * Answers rule and selection queries by forwarding each one to a single root rule node, which may
 * be absent. Tree paths are wrapped as BasicNode or BasicItem before they are passed on. A missing
 * root counts as a tree with no rules: the result is an empty Optional, false, an empty list or a
 * rule of type None, and no exception is thrown. The rule repository is read only to build a
 * placeholder node when there is no root.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.RuleSpecification;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.StandardSelectionVisitor;

import java.util.Collections;
import java.util.Optional;

class ImmutableAbsoluteLocalRuleTree implements ImmutableLocalRuleTree {
    private final RuleRepository rules;
    /**
     * May be null. Every method checks for null before forwarding, so a tree built without a root
     * answers every query with "no rule" instead of failing.
     */
    private final ImmutableLocalRuleNode rootNode;

    ImmutableAbsoluteLocalRuleTree(RuleRepository rules, ImmutableLocalRuleNode rootNode) {
        this.rules = rules;
        this.rootNode = rootNode;
    }

    @Override
    public Optional<ItemSelection> getItemState(SelectionItem item) {
        if (rootNode == null) {
            return Optional.empty();
        }
        return rootNode.getItemState(item);
    }

    @Override
    public Optional<NodeSelection> getNodeState(TreePath path) {
        if (rootNode == null) {
            return Optional.empty();
        }
        return rootNode.getNodeState(new BasicNode(path));
    }

    @Override
    public boolean hasChildExclusion(TreePath path) {
        // The && short-circuit skips the call when the root is null and reports false, meaning no
        // child rules.
        return rootNode != null && rootNode.hasChildExclusion(new BasicNode(path));
    }

    @Override
    public boolean hasChildInclusion(TreePath path) {
        return rootNode != null && rootNode.hasChildInclusion(new BasicNode(path));
    }

    @Override
    public void traverse(StandardSelectionVisitor visitor) {
        if (rootNode != null) {
            rootNode.traverse(visitor);
        }
    }

    @Override
    public Optional<InclusionResult> isIncluded(SelectionItem item) {
        if (rootNode == null) {
            return Optional.empty();
        }
        return rootNode.isIncluded(item);
    }

    @Override
    public Optional<InclusionResult> isIncluded(BasicNode path) {
        if (rootNode == null) {
            return Optional.empty();
        }
        return rootNode.isIncluded(path);
    }

    @Override
    public RuleSpecification getItemRuleSpecification(TreePath path) {
        if (rootNode == null) {
            // Unlike the Optional-returning queries, this always returns a specification, using
            // RuleType.None with null fields when nothing is set.
            return new BasicRuleSpecification(RuleType.None, null, null);
        }
        // Item queries wrap the path as BasicItem, while node queries wrap it as BasicNode.
        return rootNode.getItemRuleSpecification(new BasicItem(path));
    }

    @Override
    public RuleSpecification getNodeRuleSpecification(TreePath path) {
        if (rootNode == null) {
            return new BasicRuleSpecification(RuleType.None, null, null);
        }
        return rootNode.getNodeRuleSpecification(new BasicNode(path));
    }

    @Override
    public Iterable<InclusionEntry> listInclusionRoots() {
        if (rootNode == null) {
            return Collections.emptyList();
        }
        return rootNode.listInclusionRoots();
    }

    @Override
    public ImmutableLocalRuleNode getRelativeInclusionRoot(TreePath path) {
        if (rootNode == null) {
            // Builds a new None-typed node at the empty path on every call, so callers get a node
            // they can use instead of null.
            return new ImmutableLocalRuleNode(rules, new BasicNode(path.empty()), RuleType.None, null, null, null);
        }
        return rootNode.getRelativeRoot(path);
    }
}
