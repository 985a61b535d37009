/*
 * Visitor over the two entry kinds, item and node, returning an int.
 */
package com.talrotro.converter.model.selection.basic;

interface BasicEntryIntegerResultVisitor {
    int visit(BasicItem item);
    int visit(BasicNode node);
}
