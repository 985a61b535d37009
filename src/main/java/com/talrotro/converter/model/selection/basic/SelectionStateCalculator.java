/*
 * Declares lookups of the selection state for an item or for a node, each giving an empty Optional
 * when there is no state.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.SelectionNode;

import java.util.Optional;

interface SelectionStateCalculator {

	Optional<ItemSelection> getSelectionState(SelectionItem item);
	Optional<NodeSelection> getSelectionState(SelectionNode node);
	
}
