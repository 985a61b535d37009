/*
 * Double-dispatch visitor with separate overloads for selection items and selection nodes.
 */
package com.talrotro.converter.dto.selection;

public interface SelectionElementVisitor {

    void visit(SelectionItem selectionItem);

    void visit(SelectionNode selectionNode);
}
