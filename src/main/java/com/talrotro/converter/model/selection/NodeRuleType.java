package com.talrotro.converter.model.selection;

import java.util.Optional;

/**
 * Type of rule
 */
public enum NodeRuleType
{
    /**
     * Self inclusion rule states this node explicitly.
     */
    Inclusion,
    /**
     * Self exclusion rule states this node explicitly.
     */
    Exclusion;

    public static final Optional<NodeRuleType> ABSENT = Optional.empty();
    public static final Optional<NodeRuleType> INCLUSION = Optional.of(Inclusion);
    public static final Optional<NodeRuleType> EXCLUSION = Optional.of(Exclusion);
}
