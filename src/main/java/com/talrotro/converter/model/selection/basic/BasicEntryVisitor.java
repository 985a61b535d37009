/*
 * Visitor over the two entry kinds, item and node, returning nothing.
 */
package com.talrotro.converter.model.selection.basic;

interface BasicEntryVisitor {
    void visit(BasicItem item);
    void visit(BasicNode node);
}
