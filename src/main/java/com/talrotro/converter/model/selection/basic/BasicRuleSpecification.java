/*
 * Describes the rule at one tree position: a rule type plus one set of item filters for exclusion
 * and one for inclusion. The builder gathers a rule type and filters, then passes its sets to the
 * constructor. Queries test either the rule type or whether a filter is in a set. Equality and
 * hashing cover the type and both sets.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.talrotro.converter.model.selection.ItemFilter;
import com.talrotro.converter.model.selection.RuleSpecification;

import java.util.Collections;
import java.util.Set;

public class BasicRuleSpecification implements RuleSpecification {
    static class Builder {
        /**
         * The rule starts as None, so a spec built without calling rule reports neither inclusion
         * nor exclusion.
         */
        private RuleType rule = RuleType.None;
        /**
         * Hash sets fold repeated equal filters into a single entry.
         */
        private Set<ItemFilter> exclusions = Sets.newHashSet();
        private Set<ItemFilter> inclusions = Sets.newHashSet();

        Builder rule(RuleType rule) {
            this.rule = rule;
            return this;
        }

        Builder exclusion(ItemFilter filter) {
            exclusions.add(filter);
            return this;
        }

        Builder inclusion(ItemFilter filter) {
            inclusions.add(filter);
            return this;
        }

        /**
         * The builder's own sets are handed over as they are, so filters added to this builder
         * afterwards also show up in the built spec.
         */
        BasicRuleSpecification build() {
            return new BasicRuleSpecification(rule, exclusions, inclusions);
        }

    }

    private final RuleType ruleType;
    private final Set<ItemFilter> exclusionFilters;
    private final Set<ItemFilter> inclusionFilters;

    public BasicRuleSpecification(RuleType ruleType, Set<ItemFilter> exclusionFilters, Set<ItemFilter> inclusionFilters) {
        Preconditions.checkNotNull(ruleType, "ruleType");

        this.ruleType = ruleType;
        // A null set is replaced by an empty set, so queries, equals and hashCode never meet null
        // here.
        this.exclusionFilters = exclusionFilters == null ? Collections.emptySet() : exclusionFilters;
        this.inclusionFilters = inclusionFilters == null ? Collections.emptySet() : inclusionFilters;
    }

    @Override
    public boolean hasExclusion() {
        // Looks only at the rule type. hasExclusion(filter) checks whether the filter is in the
        // set instead.
        return ruleType == RuleType.Exclusion;
    }

    @Override
    public boolean hasExclusion(ItemFilter filter) {
        return exclusionFilters.contains(filter);
    }

    @Override
    public boolean hasInclusion() {
        return ruleType == RuleType.Inclusion;
    }

    @Override
    public boolean hasInclusion(ItemFilter filter) {
        return inclusionFilters.contains(filter);
    }

    public Set<ItemFilter> getExclusionFilters() {
        return exclusionFilters;
    }

    public Set<ItemFilter> getInclusionFilters() {
        return inclusionFilters;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        BasicRuleSpecification that = (BasicRuleSpecification)o;

        if(!exclusionFilters.equals(that.exclusionFilters)) {
            return false;
        }
        if(!inclusionFilters.equals(that.inclusionFilters)) {
            return false;
        }
        return ruleType == that.ruleType;
    }

    @Override
    public int hashCode() {
        // Combines, with the usual multiplier of 31, the same three fields that equals compares.
        int result = ruleType.hashCode();
        result = 31 * result + exclusionFilters.hashCode();
        result = 31 * result + inclusionFilters.hashCode();
        return result;
    }
}
