package com.talrotro.converter.model.selection;

/**
 * Filter which is tested on filesystem items.
 */
public interface ItemFilter extends Filter<SelectionItem>
{
    /**
     * Filter rule becomes valid with any node children recursively.
     *
     * @return true if it should affect children with any nesting level.
     */
    boolean isRecursive();

    /**
     * Tests the filter on a filesystem item.
     *
     * @param item the item to test
     * @return true if the filter matches and be applied
     */
    @Override
    boolean match(SelectionItem item);

    /**
     * copy with different position assignment.
     *
     * @param ruleId the new identifier
     * @return copy of this object with the new index
     */
    ItemFilter ruleId(long ruleId);
}
