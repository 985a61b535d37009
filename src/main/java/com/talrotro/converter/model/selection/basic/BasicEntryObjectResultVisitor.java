/*
 * Visitor that computes a value of type T from either entry kind.
 */
package com.talrotro.converter.model.selection.basic;

interface BasicEntryObjectResultVisitor<T> {
    T visit(BasicItem item);
    T visit(BasicNode node);
}
