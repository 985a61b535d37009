package com.talrotro.converter.model.selection;

/**
 * Item entry location in selection model.
 * <p>
 * Self means it is a rule at the item itself, Parent a recursive rule by a parent node,
 * Global a rule which applies to the entire selection set by the same authority.
 */
public enum ItemRuleSource
{
    /**
     * Rule is located at the item itself.
     */
    Self,
    /**
     * Rule is inherited from a parent node.
     */
    Parent,
    /**
     * This records has no nearer inclusion or exclusion rule at the same authority.
     */
    Global
}
