package com.talrotro.converter.model.selection;

public interface SelectionState
{
    Authority getAuthority();

    /**
     * Inclusion state given by the nearest rule for this entry.
     */
    InclusionResult isIncluded();
}
