/*
 * Holds one layer of selection rules in an ImmutableLocalRuleTree and forwards every query to it.
 * One object can therefore act as a StandardSelection, an InclusionCalculator and a
 * SelectionStateCalculator over the same rules. Relative selections are built through
 * createRelativeSelection, so a subclass can keep its own type.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.RuleSpecification;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.SelectionNode;
import com.talrotro.converter.model.selection.StandardSelection;
import com.talrotro.converter.model.selection.StandardSelectionVisitor;

import java.util.Optional;

public class BasicStandardSelection implements StandardSelection, InclusionCalculator, SelectionStateCalculator {
    /**
     * Set once in the constructor and never replaced.
     */
    private final ImmutableLocalRuleTree local;

    protected BasicStandardSelection(ImmutableLocalRuleTree local) {
        this.local = local;
    }

    /**
     * Hook used only by getRelativeSelection. A subclass overrides it to return its own type for
     * relative selections.
     */
    protected BasicStandardSelection createRelativeSelection(ImmutableLocalRuleTree relativeLocal) {
        return new BasicStandardSelection(relativeLocal);
    }

    public BasicStandardSelection getRelativeSelection(final TreePath path) {
        // Builds the relative selection from the tree's inclusion root at the given path, wrapped
        // as a relative tree, and leaves this selection unchanged.
        final ImmutableLocalRuleNode relativeInclusionRoot = local.getRelativeInclusionRoot(path);
        return createRelativeSelection(new ImmutableRelativeLocalRuleTree(relativeInclusionRoot));
    }

    @Override
    public Optional<ItemSelection> getSelectionState(SelectionItem item) {
        return local.getItemState(item);
    }

    @Override
    public Optional<NodeSelection> getSelectionState(SelectionNode node) {
        // Node queries pass only the node's path, while item queries pass the whole SelectionItem.
        return local.getNodeState(node.getPath());
    }

    @Override
    public void traverse(StandardSelectionVisitor visitor) {
        local.traverse(visitor);
    }

    @Override
    public Optional<InclusionResult> isIncluded(SelectionItem item) {
        return local.isIncluded(item);
    }

    @Override
    public Optional<InclusionResult> isIncluded(BasicNode node) {
        return local.isIncluded(node);
    }

    @Override
    public boolean hasChildExclusion(SelectionNode node) {
        return local.hasChildExclusion(node.getPath());
    }

    @Override
    public boolean hasChildInclusion(SelectionNode node) {
        return local.hasChildInclusion(node.getPath());
    }

    @Override
    public RuleSpecification getItemRuleSpecification(TreePath path) {
        return local.getItemRuleSpecification(path);
    }

    @Override
    public RuleSpecification getNodeRuleSpecification(TreePath path) {
        return local.getNodeRuleSpecification(path);
    }

    /**
     * Not an override; BasicSelectionModel reads it for each layer before filtering and merging
     * the roots.
     */
    public Iterable<InclusionEntry> listInclusionRoots() {
        return local.listInclusionRoots();
    }
}
