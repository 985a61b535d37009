package com.talrotro.converter.model.selection.basic;

/**
 * The rule tree under a node, whose paths are relative to that node.
 */
class ImmutableRelativeLocalRuleTree extends ImmutableAbsoluteLocalRuleTree {

    ImmutableRelativeLocalRuleTree(ImmutableLocalRuleNode rootNode) {
        // the repository only serves a tree without root node; a relative root is always present
        super(null, rootNode);
    }
}
