/*
 * Converts a BasicSelectionModel into a version-2 SelectionModel, writing one layer for each
 * selected authority in a fixed order. Each layer's selection is walked by a visitor that gathers
 * a single root node. The root's rule, filters and children are copied onto the layer object.
 * Layers that end up empty, like unselected ones, come back null and are dropped before being
 * added.
 */
package com.talrotro.converter.model.selection.conversion;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.talrotro.converter.dto.selection.SelectionElement;
import com.talrotro.converter.dto.selection.SelectionModel;
import com.talrotro.converter.dto.selection.SelectionNode;
import com.talrotro.converter.dto.selection.SelectionNodeRuleType;
import com.talrotro.converter.dto.selection.StandardLayerId;
import com.talrotro.converter.dto.selection.StandardSelectionModel;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.StandardSelection;
import com.talrotro.converter.model.selection.basic.BasicSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SelectionIO {

	private static final int VERSION_2 = 2;
	
	public static SelectionModel save(BasicSelectionModel selectionModel, Authority... authorities) {
		// Duplicate authorities collapse into the set; with no authorities passed, no layer passes
		// the test and the saved model has no layers.
		ImmutableSet<Authority> selectedAuthorities = Sets.immutableEnumSet(Arrays.asList(authorities));
		return save(selectionModel, selectedAuthorities::contains);
	}
		
	private static SelectionModel save(BasicSelectionModel selectionModel, Predicate<Authority> ifAuthoritySelected) {
		
		SelectionModel model = new SelectionModel();
		
		model.setVersion(VERSION_2);
		
		// The order of this list sets the order of layers in the output, from shadow copy feature
		// through user.
		Iterables.addAll(model.getLayers(), Arrays.asList(
				
				ifSelected(Authority.ShadowCopyFeature, ifAuthoritySelected, 
						authority -> save(StandardLayerId.SHADOW_COPY_FEATURE, selectionModel.getLayer(authority))), 
				
				ifSelected(Authority.System, ifAuthoritySelected, 
						authority -> save(StandardLayerId.SYSTEM, selectionModel.getLayer(authority))), 
				
				ifSelected(Authority.PrimaryFeature, ifAuthoritySelected, 
						authority -> save(StandardLayerId.PRIMARY_FEATURE, selectionModel.getLayer(authority))), 
				
				ifSelected(Authority.SecondaryFeature, ifAuthoritySelected, 
						authority -> save(StandardLayerId.SECONDARY_FEATURE, selectionModel.getLayer(authority))), 
				
				ifSelected(Authority.Profile, ifAuthoritySelected,
						authority -> save(StandardLayerId.PROFILE, selectionModel.getLayer(authority))), 
				
				ifSelected(Authority.User, ifAuthoritySelected,
						authority -> save(StandardLayerId.USER, selectionModel.getLayer(authority))))
		
			.stream()
			
			.filter(Predicates.notNull()::apply)
			
			.collect(Collectors.toList())
		);
		
		return model;
	}

	private static StandardSelectionModel ifSelected(
			Authority authority, 
			Predicate<Authority> ifAuthoritySelected,
			Function<Authority, StandardSelectionModel> reduce) {

		// getLayer is only called for authorities the predicate accepts.
		return ifAuthoritySelected.test(authority) 
				? reduce.apply(authority)
				: null;
	}

	private static StandardSelectionModel save(StandardLayerId layerId, StandardSelection selection) {

		StandardSelectionModel model = new StandardSelectionModel();
		model.setId(layerId);
		
		List<SelectionElement> children = new ArrayList<>();
		
		// The visitor appends each top-level element it builds to children.
		selection.traverse(new SaveStandardSelectionVisitor(children));

		if (!children.isEmpty()) {
			
			// A selection yielding more than one top-level element throws IllegalStateException.
			Preconditions.checkState(children.size() == 1, "only one root node allowed");
			
			// The root is cast to SelectionNode, so any other element type would throw
			// ClassCastException.
			SelectionNode rootNode = (SelectionNode) children.get(0);
			model.setRule(rootNode.getRule());

			model.getInclusionFilters().addAll(rootNode.getInclusionFilters());
			model.getExclusionFilters().addAll(rootNode.getExclusionFilters());

			// The root's children become the layer's top-level nodes, and the root itself is not
			// kept.
			for (SelectionElement child : rootNode.getChildren()) {
				model.getNodes().add((SelectionNode) child);
			}
		}
		// For example, a root with rule INHERITED and no filters or children yields an empty
		// model, so null is returned and the layer is omitted.
		return isModelEmpty(model) ? null : model;
	}

	private static boolean isModelEmpty(StandardSelectionModel model) {
		// Any one set field makes the layer non-empty; only when all five checks pass is it
		// treated as empty.
		if (model.getGlobal() != null) {
			return false;
		} 
		else if (model.getRule() != SelectionNodeRuleType.INHERITED) {
			return false;
		}
		else if (!model.getInclusionFilters().isEmpty()) {
			return false;
		}
		else if (!model.getExclusionFilters().isEmpty()) {
			return false;
		}
		else if (!model.getNodes().isEmpty()) {
			return false;
		}
		return true;
	}

	private static Authority toAuthority(StandardLayerId layerId) {
		// Maps each layer id to its authority, the reverse of the pairing used in save.
		switch (layerId) {
		case SHADOW_COPY_FEATURE:
			return Authority.ShadowCopyFeature;
		case SYSTEM:
			return Authority.System;
		case PRIMARY_FEATURE:
			return Authority.PrimaryFeature;
		case SECONDARY_FEATURE:
			return Authority.SecondaryFeature;
		case PROFILE:
			return Authority.Profile;
		case USER:
			return Authority.User;
		}
		// Reached only for a layer id not handled by the cases above.
		throw new IllegalStateException("unknown layer id: " + layerId);
	}
	
}
