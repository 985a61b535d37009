/*
 * Writes a visited selection as DTO elements appended to a caller-supplied list. A node visit adds
 * a node and pushes that node's children list, so later visits land inside it. leaveNode pops back
 * out, so each node visit needs exactly one matching leaveNode. Item visits append to whichever
 * list is on top.
 */
package com.talrotro.converter.model.selection.conversion;

import com.talrotro.converter.dto.selection.SelectionElement;
import com.talrotro.converter.dto.selection.SelectionItem;
import com.talrotro.converter.dto.selection.SelectionItemRuleType;
import com.talrotro.converter.dto.selection.SelectionNode;
import com.talrotro.converter.dto.selection.SelectionNodeRuleType;
import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.ItemRuleType;
import com.talrotro.converter.model.selection.NodeRuleType;
import com.talrotro.converter.model.selection.StandardSelectionVisitor;

import java.util.List;
import java.util.Stack;

class SaveStandardSelectionVisitor implements StandardSelectionVisitor {

	/**
	 * The top list receives new elements; the bottom list is the one passed to the constructor.
	 */
	private final Stack<List<SelectionElement>> childrenStack = new Stack<>();

	SaveStandardSelectionVisitor(List<SelectionElement> children) {
		super();
		this.childrenStack.push(children);
	}

	@Override
	public void visit(ItemRuleType ruleType, TreePath path) {

		assert (ruleType == ItemRuleType.Exclusion || ruleType == ItemRuleType.Inclusion);

		SelectionItem model = new SelectionItem();
		model.setName(path.getName());
		// With assertions disabled, any type other than Exclusion is saved as INCLUSION.
		model.setRule(ruleType == ItemRuleType.Exclusion 
				? SelectionItemRuleType.EXCLUSION 
						: SelectionItemRuleType.INCLUSION);
		
		childrenStack.peek().add(model);
	}

	@Override
	public void visit(TreePath path, NodeRuleType ruleType) {
		
		assert (ruleType == null || ruleType == NodeRuleType.Exclusion || ruleType == NodeRuleType.Inclusion);
		
		SelectionNode model = new SelectionNode();
		model.setName(path.getName());
		// A null rule type is saved as INHERITED. With assertions disabled, other unexpected types
		// reach the default branch and throw.
		if (ruleType != null) {
			switch (ruleType) {
			case Inclusion:
				model.setRule(SelectionNodeRuleType.INCLUSION);
				break;
			case Exclusion:
				model.setRule(SelectionNodeRuleType.EXCLUSION);
				break;
			default:
				throw new IllegalArgumentException("Unknown rule type: " + ruleType);
			}
		}
		else {
			model.setRule(SelectionNodeRuleType.INHERITED);
		}
		
		childrenStack.peek().add(model);
		childrenStack.push(model.getChildren());
	}

	@Override
	public void leaveNode() {
		childrenStack.pop();
	}
}
