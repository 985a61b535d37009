package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

/**
 * relative path based traversal for rule entries like inclusion, exclusion, filter inclusion and filter exclusion.
 *
 */
public interface StandardSelectionVisitor
{
    /**
     * Visits an item rule.
     */
    void visit(ItemRuleType ruleType, TreePath path);

    /**
     * Visits a node rule.
     */
    void visit(TreePath path, NodeRuleType nodeRuleType);

    /**
     * Leaves the current node.
     */
    void leaveNode();
}
