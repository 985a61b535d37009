/*
 * Node-name filter reference; accept passes this, so overload resolution picks
 * visit(NodeNameFilterRef).
 */
package com.talrotro.converter.dto.selection;

public class NodeNameFilterRef extends FilterRef {

    @Override
    public void accept(FilterRefVisitor visitor) {
        visitor.visit(this);
    }
}
