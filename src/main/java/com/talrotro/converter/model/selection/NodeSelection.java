/*
 * Immutable value describing how one node is selected: its authority, an optional rule type, flags
 * for filter and child inclusion or exclusion, a global flag and an inclusion result. The
 * constructor rejects flag combinations that contradict each other, so every instance obeys those
 * rules from then on. Equality, hashing and the string form all cover the same eight fields.
 */
package com.talrotro.converter.model.selection;

import java.util.Optional;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class NodeSelection
        implements SelectionState
{
    private final Authority authority;

    /**
     * Empty when no rule is set on this node itself; the constructor checks it against the child
     * flags.
     */
    private final Optional<NodeRuleType> ruleType;
    private final boolean filterInclusion;
    private final boolean filterExclusion;
    private final boolean childInclusion;
    private final boolean childExclusion;
    private final boolean global;

    private final InclusionResult included;

    public NodeSelection(Authority authority, Optional<NodeRuleType> ruleType,
                         boolean filterInclusion, boolean filterExclusion,
                         boolean childInclusion, boolean childExclusion, boolean global,
                         InclusionResult included)
    {
        // Guava's checkNotNull throws NullPointerException for a null argument, so none of the
        // three object fields is ever null.
        checkNotNull(authority);
        checkNotNull(ruleType);
        checkNotNull(included);
        // Because && binds tighter than ||, this reads childInclusion || (no filter inclusion and
        // no Inclusion rule), so either of those forces childInclusion to be true. For example,
        // filterInclusion=true with childInclusion=false throws IllegalArgumentException with the
        // message given.
        checkArgument(childInclusion || !filterInclusion && !(ruleType.isPresent() && ruleType.get() == NodeRuleType.Inclusion), "child inclusion false");
        // This is the same rule for exclusion: filterExclusion or an Exclusion rule type requires
        // childExclusion.
        checkArgument(childExclusion || !filterExclusion && !(ruleType.isPresent() && ruleType.get() == NodeRuleType.Exclusion), "child exclusion false");
        // With no rule on this node but inclusion rules below it, the node may not report
        // InclusionResult.No; when a rule is present this check is skipped.
        if (!ruleType.isPresent() && childInclusion)
        {
            checkArgument(included != InclusionResult.No, "included no");
        }

        this.authority = authority;
        this.ruleType = ruleType;
        this.included = included;
        this.filterInclusion = filterInclusion;
        this.filterExclusion = filterExclusion;
        this.childInclusion = childInclusion;
        this.childExclusion = childExclusion;
        this.global = global;
    }

    @Override
    public Authority getAuthority()
    {
        return authority;
    }

    public Optional<NodeRuleType> getRuleType()
    {
        return ruleType;
    }

    /**
     * True if inclusion rules exist for children.
     *
     * @return true if inclusion rules exist for children.
     */
    public boolean hasChildInclusion()
    {
        return childInclusion;
    }

    /**
     * True if exclusion rules exist for children.
     *
     * @return true if exclusion rules exist for children.
     */
    public boolean hasChildExclusion()
    {
        return childExclusion;
    }

    /**
     * True if any filter inclusion exists for recursion.
     *
     * @return true if any filter inclusion exists for recursion.
     */
    public boolean hasFilterInclusion()
    {
        return filterInclusion;
    }

    /**
     * True if any filter exclusion exists for recursion.
     *
     * @return true if any filter exclusion exists for recursion.
     */
    public boolean hasFilterExclusion()
    {
        return filterExclusion;
    }

    public boolean isGlobal()
    {
        return global;
    }

    @Override
    public InclusionResult isIncluded()
    {
        return included;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // This requires the exact same runtime class, so a subclass instance never equals a plain
        // NodeSelection.
        if (o == null || getClass() != o.getClass()) return false;

        NodeSelection that = (NodeSelection) o;

        if (childExclusion != that.childExclusion) return false;
        if (childInclusion != that.childInclusion) return false;
        if (filterExclusion != that.filterExclusion) return false;
        if (filterInclusion != that.filterInclusion) return false;
        if (global != that.global) return false;
        // Authority and the inclusion result are compared by reference, unlike ruleType, which
        // uses Optional.equals.
        if (authority != that.authority) return false;
        if (included != that.included) return false;
        if (!ruleType.equals(that.ruleType)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // This is a 31-multiplier hash over the same fields that equals compares, with each
        // boolean adding 1 or 0, so equal selections hash alike.
        int result = authority.hashCode();
        result = 31 * result + ruleType.hashCode();
        result = 31 * result + (filterInclusion ? 1 : 0);
        result = 31 * result + (filterExclusion ? 1 : 0);
        result = 31 * result + (childInclusion ? 1 : 0);
        result = 31 * result + (childExclusion ? 1 : 0);
        result = 31 * result + (global ? 1 : 0);
        result = 31 * result + included.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "NodeSelection{" +
               "authority=" + authority +
               ", ruleType=" + ruleType +
               ", filterInclusion=" + filterInclusion +
               ", filterExclusion=" + filterExclusion +
               ", childInclusion=" + childInclusion +
               ", childExclusion=" + childExclusion +
               ", global=" + global +
               ", included=" + included +
               '}';
    }
}
