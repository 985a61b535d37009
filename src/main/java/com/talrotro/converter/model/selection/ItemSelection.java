/*
 * Records which authority's rule decided one item's selection, what kind of rule it was and where
 * it sits, and derives a yes/no inclusion from the rule type. Instances are immutable: the
 * constructor rejects nulls, and equality and hashing use all three fields, so records with equal
 * authority, type and source are interchangeable as map keys.
 */
package com.talrotro.converter.model.selection;

public class ItemSelection
        implements SelectionState
{
    private final Authority authority;
    private final ItemRuleType ruleType;
    private final ItemRuleSource ruleSource;

    public ItemSelection(Authority authority, ItemRuleType ruleType, ItemRuleSource ruleSource)
    {
        // Rejecting nulls here lets isIncluded, equals and hashCode use the fields without guards.
        if (authority == null) throw new IllegalArgumentException("authority null");
        if (ruleType == null) throw new IllegalArgumentException("ruleType null");
        if (ruleSource == null) throw new IllegalArgumentException("ruleSource null");
        this.ruleType = ruleType;
        this.ruleSource = ruleSource;
        this.authority = authority;
    }

    @Override
    public Authority getAuthority()
    {
        return authority;
    }

    public ItemRuleType getRuleType()
    {
        return ruleType;
    }

    public ItemRuleSource getRuleSource()
    {
        return ruleSource;
    }

    @Override
    public InclusionResult isIncluded()
    {
        // Only Inclusion and FilterInclusion give Yes, and both exclusion types give No, so an
        // item state never yields Maybe. For example, FilterExclusion set by Profile gives No.
        return ItemRuleType.Inclusion == ruleType || ItemRuleType.FilterInclusion == ruleType
                ? InclusionResult.Yes : InclusionResult.No;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemSelection that = (ItemSelection) o;

        // Reference comparison is enough because each enum constant is a single instance.
        if (authority != that.authority) return false;
        if (ruleType != that.ruleType) return false;
        if (ruleSource != that.ruleSource) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal records get equal hashes.
        int result = authority.hashCode();
        result = 31 * result + ruleType.hashCode();
        result = 31 * result + ruleSource.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "ItemSelection{" +
               "authority=" + authority +
               ", ruleType=" + ruleType +
               ", ruleSource=" + ruleSource +
               '}';
    }
}
