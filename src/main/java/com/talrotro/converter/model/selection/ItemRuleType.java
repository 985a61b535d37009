package com.talrotro.converter.model.selection;

/**
 * Type of rule which caused the leaf selection item condition for an item.
 */
public enum ItemRuleType {
    /**
     * Self inclusion rule states this item explicitly.
     */
    Inclusion,
    /**
     * Self exclusion rule states this item explicitly.
     */
    Exclusion,

    /**
     * Item was included because of a filter rule.
     */
    FilterInclusion,
    /**
     * Item was excluded because of a filter rule.
     */
    FilterExclusion
}
