/*
 * A value key made of four flags for inclusion filter, exclusion filter, child inclusion and child
 * exclusion, compared field by field so that it can key hash maps.
 */
package com.talrotro.converter.model.selection.basic;

class NodeRuleKey {

	private final boolean inclusionFilter;
	private final boolean exclusionFilter;
	private final boolean childInclusion;
	private final boolean childExclusion;

	NodeRuleKey(boolean inclusionFilter, boolean exclusionFilter, boolean childInclusion, boolean childExclusion) {
		this.inclusionFilter = inclusionFilter;
		this.exclusionFilter = exclusionFilter;
		this.childInclusion = childInclusion;
		this.childExclusion = childExclusion;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		NodeRuleKey that = (NodeRuleKey) o;

		return inclusionFilter == that.inclusionFilter
				&& exclusionFilter == that.exclusionFilter
				&& childInclusion == that.childInclusion
				&& childExclusion == that.childExclusion;
	}

	@Override
	public int hashCode() {
		// Folds the flags with powers of 31; all true gives 29791 + 961 + 31 + 1 = 30784, and the
		// 16 combinations all hash differently.
		int result = inclusionFilter ? 1 : 0;
		result = 31 * result + (exclusionFilter ? 1 : 0);
		result = 31 * result + (childInclusion ? 1 : 0);
		result = 31 * result + (childExclusion ? 1 : 0);
		return result;
	}
}
