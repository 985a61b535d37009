package com.talrotro.converter.model.selection;

/**
 * Result of querying item inclusion.
 * <p>
 * Query respects nearest inclusion/exclusion rule and will
 * not guess about any not evaluated rules, even if the user
 * ignored a parent nodes recursive inclusion/exclusion setting
 * by adding an overruling rule.
 */
public enum InclusionResult
{
    /**
     * Entry is included for sure.
     */
    Yes(2),
    /**
     * Entry is excluded for sure.
     */
    No(0),
    /**
     * Parent has non recursive inclusion/exclusion and
     * no other rules apply directly.
     */
    Maybe(1);

    /**
     * Native value for ordering.
     */
    private final int value;

    /**
     * Static value assignment.
     */
    InclusionResult(int value)
    {
        this.value = value;
    }

    public static InclusionResult max(InclusionResult a, InclusionResult b)
    {
        return a.value >= b.value ? a : b;
    }
}
