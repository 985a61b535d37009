/*
 * Double-dispatch callback that receives either a SelectionItem or a SelectionNode.
 */
package com.talrotro.converter.model.selection;

public interface SelectionEntryVisitor
{
    void visit(SelectionItem item);

    void visit(SelectionNode node);
}
