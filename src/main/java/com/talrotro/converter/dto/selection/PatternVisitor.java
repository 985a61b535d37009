/*
 * Double-dispatch visitor covering inverted, wildcard and regex pattern kinds separately.
 */
package com.talrotro.converter.dto.selection;

public interface PatternVisitor {

    void visit(InvertedPattern invertedPattern);

    void visit(WildcardPattern wildcardPattern);

    void visit(RegexPattern regexPattern);
}
