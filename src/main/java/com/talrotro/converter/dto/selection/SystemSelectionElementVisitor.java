/*
 * Double-dispatch visitor separating system selection items from system selection nodes.
 */
package com.talrotro.converter.dto.selection;

public interface SystemSelectionElementVisitor {

    void visit(SystemSelectionItem systemSelectionItem);

    void visit(SystemSelectionNode systemSelectionNode);
}
