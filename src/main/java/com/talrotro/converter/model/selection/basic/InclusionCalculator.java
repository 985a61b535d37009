package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.SelectionItem;

import java.util.Optional;

interface InclusionCalculator {
    /**
     * @return the inclusion of the item, empty when no rule decides it
     */
    Optional<InclusionResult> isIncluded(SelectionItem item);

    /**
     * @return the inclusion of the node, empty when no rule decides it
     */
    Optional<InclusionResult> isIncluded(BasicNode node);
}
