/*
 * Double-dispatch visitor separating handling of name and time filter templates.
 */
package com.talrotro.converter.dto.selection;

public interface FilterTemplateVisitor {

    void visit(NameFilterTemplate nameFilterTemplate);

    void visit(TimeFilterTemplate timeFilterTemplate);
}
