package com.talrotro.converter.model.selection;

/**
 * At any node all rules present at a child item or node must be applied.
 * <p>
 * Similar to {@link ItemFilter} with {@link ItemFilter#isRecursive() recursive} filter,
 * a node filter must be be tested at any child in the entire hierarchy.
 */
public interface NodeFilter extends Filter<SelectionNode>
{}
