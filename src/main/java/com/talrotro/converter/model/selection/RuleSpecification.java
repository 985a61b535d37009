package com.talrotro.converter.model.selection;

public interface RuleSpecification
{
    /**
     * true if the list or a subset of inclusion rules exist.
     */
    boolean hasInclusion();

    /**
     * true if the list or a subset of inclusion rules with the given filter exist.
     *
     * @param nodeFilter the filter to look for
     */
    boolean hasInclusion(ItemFilter nodeFilter);

    /**
     * true if the list or a subset of exclusion rules exist.
     */
    boolean hasExclusion();

    /**
     * true if the list or a subset of exclusion rules with the given filter exist.
     *
     * @param nodeFilter the filter to look for
     */
    boolean hasExclusion(ItemFilter nodeFilter);
}
