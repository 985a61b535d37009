package com.talrotro.converter.model.selection;

/**
 * Backup selection inclusion model after applying default and rule filters.
 */
public interface InclusionModel
{
    /**
     * true if there is at least one inclusion rule.
     *
     * @return true if root objects should be included in selection tree.
     */
    boolean hasInclusionRoots();

    /**
     * Collects inclusion roots with their surroundings.
     *
     * @return inclusion roots with their surroundings.
     */
    Iterable<InclusionEntry> listInclusionRoots();

    /**
     * Inclusion state for each item.
     * <p>
     * Return {@link InclusionResult#Yes included} if model matches item
     * and {@link InclusionResult#No excluded} for mismatch.
     * <p>
     * If the item is a child of an {@link SelectionNode}
     * with a {@link RuleSpecification#hasInclusion() recursive inclusion rule},
     * the request is rerouted to that parent node with
     * {@link #isIncluded(SelectionNode)} resulting in the same state.
     * For parents with a non-recursive inclusion or exclusion rule,
     * {@link InclusionResult#Maybe maybe} can be returned for items
     * independent of the overall item state.
     *
     * @param item the selection item to examine.
     * @return the logic inclusion entry for selection item.
     */
    InclusionResult isIncluded(SelectionItem item);

    /**
     * Effective inclusion state for each node.
     * <p>
     * Return {@link InclusionResult#Yes included} if model matches node
     * and {@link InclusionResult#No excluded} for mismatch.
     * <p>
     * Parent inclusion rules are expanded to their children and thus
     * can return {@link InclusionResult#Yes included} for nodes without
     * direct inclusion rules or {@link InclusionResult#No excluded} for nodes
     * with a non-recursive inclusion rule.
     * {@link InclusionResult#Maybe maybe} inclusion can't occur in this inclusion model.
     *
     * @param node the selection node to examine.
     * @return the logic inclusion entry for any selection node.
     */
    InclusionResult isIncluded(SelectionNode node);
}
