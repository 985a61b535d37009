package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

import java.util.Optional;

public interface StandardSelection
{
    /**
     * Any child entry, recursive or direct.
     *
     * @return true if any child has a recursive or non recursive inclusion rule
     */
    boolean hasChildInclusion(SelectionNode node);

    /**
     * Any child entry, recursive or direct.
     *
     * @return true if any child has a recursive or non recursive exclusion rule
     */
    boolean hasChildExclusion(SelectionNode node);

    Optional<ItemSelection> getSelectionState(SelectionItem item);

    RuleSpecification getItemRuleSpecification(TreePath selectionEntry);

    RuleSpecification getNodeRuleSpecification(TreePath node);

    void traverse(StandardSelectionVisitor visitor);
}
