/*
 * Item-name filter reference; accept passes this, so overload resolution picks
 * visit(ItemNameFilterRef).
 */
package com.talrotro.converter.dto.selection;

public class ItemNameFilterRef extends FilterRef {

    @Override
    public void accept(FilterRefVisitor visitor) {
        visitor.visit(this);
    }
}
