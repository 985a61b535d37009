package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

import java.util.Optional;

/**
 * Backup selection model after applying default and rule filters.
 */
public interface SelectionModel extends InclusionModel
{
    Optional<ItemSelection> getSelectionState(SelectionItem item);

    Optional<NodeSelection> getSelectionState(SelectionNode node);

    /**
     * @return relatively structured tree without information of parent nodes but including selection state
     */
    @Override
    Iterable<InclusionEntry> listInclusionRoots();

    SelectionModel getRelativeSelectionModel(TreePath path);

    default boolean isDirectlyIncluded(SelectionNode node)
    {
        return getSelectionState(node).map(nodeState -> nodeState.getRuleType().isPresent()
                                                        && nodeState.getRuleType().get() == NodeRuleType.Inclusion)
                .orElse(false);
    }
}
