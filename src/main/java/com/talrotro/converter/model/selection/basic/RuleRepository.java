/*
 * Builds a fixed set of item and node selection states once per authority, and the getters hand
 * out those shared instances instead of creating new ones. The item states cover six pairings of
 * rule type and source. The node states cover explicit exclusion and inclusion with different
 * filter and child flags. A lookup map covers nodes with no rule of their own, whose state comes
 * only from their children's flags. addNodeFilters derives a fresh state only when the requested
 * filter flags differ from an existing one.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.collect.ImmutableMap;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.ItemRuleSource;
import com.talrotro.converter.model.selection.ItemRuleType;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeRuleType;
import com.talrotro.converter.model.selection.NodeSelection;

import java.util.Optional;

class RuleRepository {

	/**
	 * Passed into every preset built here; it also decides whether child exclusions bubble up.
	 */
	private final Authority authority;
	
	private final ItemSelection itemExclusionSelf;
	private final ItemSelection itemInclusionSelf;
	private final ItemSelection itemExclusionParent;
	private final ItemSelection itemInclusionParent;
	private final ItemSelection itemFilterExclusionParent;
	private final ItemSelection itemFilterInclusionParent;

	private final NodeSelection nodeExclusion;
	private final NodeSelection nodeInclusion;
	private final NodeSelection nodeInclusionFilterExclusion;
	private final NodeSelection nodeInclusionChildExclusion;
	private final NodeSelection nodeInclusionFilterInclusion;
	private final NodeSelection nodeInclusionFilterInclusionFilterExclusion;
	private final NodeSelection nodeInclusionFilterInclusionChildExclusion;
	
	/**
	 * Keyed by filter inclusion, filter exclusion, child inclusion and child exclusion, in that
	 * order, for nodes whose rule type is ABSENT.
	 */
	private final ImmutableMap<NodeRuleKey, Optional<NodeSelection>> nodeChildMap;
	
	RuleRepository(Authority authority) {
		super();
		this.authority = authority;

		itemExclusionSelf = new ItemSelection(authority, 
				ItemRuleType.Exclusion, 
				ItemRuleSource.Self);
		
		itemInclusionSelf = new ItemSelection(authority, 
				ItemRuleType.Inclusion, 
				ItemRuleSource.Self);
				
		itemExclusionParent = new ItemSelection(authority, 
				ItemRuleType.Exclusion, 
				ItemRuleSource.Parent);
		
		itemInclusionParent = new ItemSelection(authority, 
				ItemRuleType.Inclusion, 
				ItemRuleSource.Parent);
		
		itemFilterExclusionParent = new ItemSelection(authority, 
				ItemRuleType.FilterExclusion, 
				ItemRuleSource.Parent);
		
		itemFilterInclusionParent = new ItemSelection(authority, 
				ItemRuleType.FilterInclusion, 
				ItemRuleSource.Parent);

		// The NodeSelection arguments follow the order used in addNodeFilters: filter inclusion,
		// filter exclusion, child inclusion, child exclusion, global, included. The exclusion
		// preset sets only child exclusion and answers No.
		nodeExclusion = new NodeSelection(authority, 
				NodeRuleType.EXCLUSION, 
				false, 
				false, 
				false, 
				true, 
				false, 
				InclusionResult.No);
		
		// Every inclusion preset sets child inclusion and answers Yes. The presets differ only in
		// their filter flags and child exclusion.
		nodeInclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION, 
				false,
				false, 
				true, 
				false, 
				false, 
				InclusionResult.Yes);

		nodeInclusionChildExclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION, 
				false,
				false, 
				true, 
				true, 
				false, 
				InclusionResult.Yes);

		nodeInclusionFilterExclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION,
				false,
				true, 
				true, 
				true,
				false, 
				InclusionResult.Yes);

		nodeInclusionFilterInclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION,
				true,
				false, 
				true, 
				false,
				false, 
				InclusionResult.Yes);

		nodeInclusionFilterInclusionChildExclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION,
				true,
				false, 
				true, 
				true,
				false, 
				InclusionResult.Yes);

		nodeInclusionFilterInclusionFilterExclusion = new NodeSelection(authority, 
				NodeRuleType.INCLUSION,
				true,
				true, 
				true, 
				true,
				false, 
				InclusionResult.Yes);
		
		nodeChildMap = createNodeChildMap();
	}

	/**
	 * True for every authority except System.
	 */
	boolean shouldChildExclusionBubbleUp() {
		return authority != Authority.System;
	}

	private ImmutableMap<NodeRuleKey, Optional<NodeSelection>> createNodeChildMap() {
		ImmutableMap.Builder<NodeRuleKey, Optional<NodeSelection>> builder = ImmutableMap.builder(); 

		boolean[] booleans = new boolean[] { false, true };
		
		// The all-false key maps to an empty Optional rather than to a selection.
		NodeRuleKey empty = new NodeRuleKey(false, false, false, false);

		// Pruning cases where a filter is set without its matching child flag leaves three
		// inclusion combinations times three exclusion combinations, so nine keys in all.
		for (boolean inclusionFilter : booleans) {
			for (boolean exclusionFilter : booleans) {
				for (boolean childInclusion : booleans) {
					
					// inclusionFilter makes no sense in the absence of childInclusion
					if (inclusionFilter && !childInclusion) {
						continue;
					}
					
					for (boolean childExclusion : booleans) {
						
						// exclusionFilter makes no sense in the absence of childExclusion
						if (exclusionFilter && !childExclusion) {
							continue;
						}

						NodeRuleKey childKey = new NodeRuleKey(inclusionFilter, exclusionFilter, childInclusion, childExclusion);
						
						Optional<NodeSelection> comb;
						
						if (childKey.equals(empty)) {
							comb = Optional.empty();
						}
						else {
						
							// Because inclusionFilter implies childInclusion here, this is Maybe
							// exactly when childInclusion is set. For example, (false, true,
							// false, true) gives No.
							InclusionResult result = (inclusionFilter || childInclusion) 
									? InclusionResult.Maybe
									: InclusionResult.No;
									
							NodeSelection combination = new NodeSelection(authority, 
									NodeRuleType.ABSENT, 
									inclusionFilter, 
									exclusionFilter, 
									childInclusion, 
									childExclusion, 
									false, 
									result);
							
							comb = Optional.of(combination);
						}
							
						builder.put(childKey, comb);
					}
				}
			}
		}
		
		return builder.build();
	}
	
	ItemSelection getItemExclusionSelf() {
		return itemExclusionSelf;
	}

	ItemSelection getItemInclusionSelf() {
		return itemInclusionSelf;
	}

	ItemSelection getItemExclusionParent() {
		return itemExclusionParent;
	}

	ItemSelection getItemInclusionParent() {
		return itemInclusionParent;
	}
	
	ItemSelection getItemFilterExclusionParent() {
		return itemFilterExclusionParent;
	}

	ItemSelection getItemFilterInclusionParent() {
		return itemFilterInclusionParent;
	}
	
	/**
	 * Filter inclusion takes precedence, then filter exclusion, then child exclusion.
	 * childExclusion is ignored once exclusionFilter is set, because those presets already carry
	 * child exclusion. For example, (false, true, false) returns nodeInclusionFilterExclusion.
	 */
	NodeSelection getNodeInclusion(boolean inclusionFilter, boolean exclusionFilter, boolean childExclusion) {
		if (inclusionFilter) {
			if (exclusionFilter) {
				return nodeInclusionFilterInclusionFilterExclusion;
			} else if (childExclusion) {
				return nodeInclusionFilterInclusionChildExclusion;
			} else {
				return nodeInclusionFilterInclusion;
			}
		}
		if (exclusionFilter) {
			return nodeInclusionFilterExclusion;
		}
		if (childExclusion) {
			return nodeInclusionChildExclusion;
		} else {
			return nodeInclusion;
		}
	}

	/**
	 * Same as the three-argument form with inclusionFilter false.
	 */
	NodeSelection getNodeInclusion(boolean exclusionFilter, boolean childExclusion) {
		if (exclusionFilter) {
			return nodeInclusionFilterExclusion;
		}
		if (childExclusion) {
			return nodeInclusionChildExclusion;
		} else {
			return nodeInclusion;
		}
	}

	NodeSelection getNodeExclusion() {
		return nodeExclusion;
	}
	
	/**
	 * Only the nine combinations built in createNodeChildMap are keys. For any other combination,
	 * such as a filter flag without its child flag, ImmutableMap.get returns null rather than an
	 * Optional.
	 */
	Optional<NodeSelection> getNodeChild(boolean inclusionFilter, boolean exclusionFilter, boolean childInclusion, boolean childExclusion) {
		NodeRuleKey childKey = new NodeRuleKey(inclusionFilter, exclusionFilter, childInclusion, childExclusion);
		return nodeChildMap.get(childKey);
	}

	/**
	 * When the flags differ, this builds a copy whose child flags are ORed with the filters, so a
	 * set filter always implies its child flag. For example, with no filters and no child
	 * exclusion, passing exclusionFilter true yields filter and child exclusion both true. A
	 * requested false filter drops the filter but keeps the child flag. When the flags match, the
	 * same instance is returned.
	 */
	NodeSelection addNodeFilters(NodeSelection result, boolean inclusionFilter, boolean exclusionFilter) {
		
		if (result.hasFilterInclusion() != inclusionFilter 
				|| result.hasFilterExclusion() != exclusionFilter) {
			
			return new NodeSelection(result.getAuthority(),
					result.getRuleType(), 
					inclusionFilter, 
					exclusionFilter, 
					inclusionFilter || result.hasChildInclusion(), 
					exclusionFilter || result.hasChildExclusion(), 
					result.isGlobal(), 
					result.isIncluded()
					);
		}
		
		return result;
	}
}
