/*
 * Double-dispatch visitor: each filter reference kind gets its own visit overload.
 */
package com.talrotro.converter.dto.selection;

public interface FilterRefVisitor {

    void visit(NodeNameFilterRef nodeNameFilterRef);

    void visit(ItemTimeFilterRef itemTimeFilterRef);

    void visit(ItemNameFilterRef itemNameFilterRef);
}
