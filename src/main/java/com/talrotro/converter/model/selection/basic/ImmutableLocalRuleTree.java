package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.RuleSpecification;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.StandardSelectionVisitor;

import java.util.Optional;

/**
 * The rules of one authority, as they were when the tree was taken.
 */
interface ImmutableLocalRuleTree extends InclusionCalculator {
    Optional<ItemSelection> getItemState(SelectionItem item);

    Optional<NodeSelection> getNodeState(TreePath path);

    boolean hasChildExclusion(TreePath path);

    boolean hasChildInclusion(TreePath path);

    void traverse(StandardSelectionVisitor visitor);

    RuleSpecification getItemRuleSpecification(TreePath path);

    RuleSpecification getNodeRuleSpecification(TreePath path);

    Iterable<InclusionEntry> listInclusionRoots();

    /**
     * @return the rules at and under {@code path}, relative to it, with the rules and filters it inherits
     */
    ImmutableLocalRuleNode getRelativeInclusionRoot(TreePath path);
}
