package com.talrotro.converter.model.selection.basic;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Iterables;
import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionItem;
import com.talrotro.converter.model.selection.InclusionNode;
import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.ItemFilter;
import com.talrotro.converter.model.selection.ItemRuleType;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeRuleType;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.RuleSpecification;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.StandardSelectionVisitor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Immutable tree of selection rules keyed by path. Each node holds its own rule type and filters,
 * and its children are sorted by path. A null children map means the node has no children, so
 * every lookup below checks for null before descending.
 */
class ImmutableLocalRuleNode implements InclusionCalculator {
    private final RuleRepository rules;
    private final BasicEntry /*Node or Item*/ path;
    private final RuleType ruleType;
    private final ImmutableSet<ItemFilter> exclusionFilters;
    private final ImmutableSet<ItemFilter> inclusionFilters;
    private final ImmutableSortedMap<BasicEntry /*Node*/, ImmutableLocalRuleNode> children;

    ImmutableLocalRuleNode(
            RuleRepository rules,
            BasicEntry /*Node or Item*/ path,
            RuleType ruleType,
            ImmutableSet<ItemFilter> exclusionFilters,
            ImmutableSet<ItemFilter> inclusionFilters,
            ImmutableSortedMap<BasicEntry /*Node*/, ImmutableLocalRuleNode> children) {
        this.rules = rules;
        this.path = path;
        this.ruleType = ruleType;
        this.exclusionFilters = exclusionFilters;
        this.inclusionFilters = inclusionFilters;
        this.children = children;
    }

    public TreePath getPath() {
        return path.getTreePath();
    }

    public ImmutableLocalRuleNode getRelativeRoot(TreePath path) {
        return getRelativeLocalRuleNode(RuleType.None, new LinkedList<>(), new LinkedList<>(), path);
    }

    /**
     * The accumulator lists are appended to as the recursion moves down, so callers must pass
     * fresh lists, as getRelativeRoot does. Only recursive filters are gathered, because those are
     * the ones that still apply below the node that declares them.
     */
    private ImmutableLocalRuleNode getRelativeLocalRuleNode(RuleType accumulatedRule,
                                                            LinkedList<ItemFilter> accumulatedExclusionFilters,
                                                            LinkedList<ItemFilter> accumulatedInclusionFilters,
                                                            TreePath destinationPath) {
        if (hasRecursiveExclusionFilter()) {
            for (ItemFilter filter : exclusionFilters) {
                if (filter.isRecursive()) {
                    accumulatedExclusionFilters.add(filter);
                }
            }
        }
        if (hasRecursiveInclusionFilter()) {
            for (ItemFilter filter : inclusionFilters) {
                if (filter.isRecursive()) {
                    accumulatedInclusionFilters.add(filter);
                }
            }
        }
        switch (ruleType) {
            case Exclusion:
                accumulatedRule = RuleType.Exclusion;
                break;
            case Inclusion:
                // An Exclusion seen higher up is never replaced by a later Inclusion. The
                // accumulated rule only changes from None to Inclusion, or from anything to
                // Exclusion.
                if (accumulatedRule != RuleType.Exclusion) {
                    accumulatedRule = RuleType.Inclusion;
                }
                break;
        }

        // At the destination, the result is rooted at the empty path with the accumulated state.
        // Its subtree is re-keyed relative to the destination's depth, so lookups on it start
        // again from element count 0.
        if (path.getTreePath().equals(destinationPath)) {
            return new ImmutableLocalRuleNode(rules,
                    new BasicNode(destinationPath.empty()),
                    accumulatedRule,
                    ImmutableSet.copyOf(accumulatedExclusionFilters),
                    ImmutableSet.copyOf(accumulatedInclusionFilters),
                    copyRelativeChildren(destinationPath.getElementCount()));
        } else {
            // This is the destination prefix one element longer than this node's path, which is
            // the key of the next child on the way. For example, at depth 2 toward a 4-element
            // path, the key is the first 3 elements.
            BasicNode basicNode = new BasicNode(destinationPath.subPath(0, path.getTreePath().getElementCount() + 1));
            if (children != null && children.containsKey(basicNode)) {
                ImmutableLocalRuleNode child = children.get(basicNode);
                return child.getRelativeLocalRuleNode(accumulatedRule,
                        accumulatedExclusionFilters,
                        accumulatedInclusionFilters,
                        destinationPath);
            } else {
                // The destination lies below any rule in the tree, so only the accumulated state
                // is kept and there are no children.
                return new ImmutableLocalRuleNode(rules,
                        new BasicNode(destinationPath.empty()),
                        accumulatedRule,
                        ImmutableSet.copyOf(accumulatedExclusionFilters),
                        ImmutableSet.copyOf(accumulatedInclusionFilters),
                        null);
            }
        }
    }

    /**
     * Returns null instead of an empty map, to keep the rule that no children means null.
     */
    private ImmutableSortedMap<BasicEntry /*Node*/, ImmutableLocalRuleNode> copyRelativeChildren(int index) {
        if (children == null || children.isEmpty()) {
            return null;
        }
        ImmutableSortedMap.Builder<BasicEntry /*Node*/, ImmutableLocalRuleNode> builder = ImmutableSortedMap.orderedBy(BasicEntryNaturalOrderComparator.INSTANCE);
        for (Map.Entry<BasicEntry /*Node*/, ImmutableLocalRuleNode> entry : children.entrySet()) {
            ImmutableLocalRuleNode child = entry.getValue().copyRelative(index);
            // Keyed by the rebased path, because the old keys no longer match the children's
            // paths.
            builder.put(child.path, child);
        }
        return builder.build();
    }

    private ImmutableLocalRuleNode copyRelative(int index) {
        BasicEntry relativePath = path.copyRelative(index);
        return new ImmutableLocalRuleNode(rules, relativePath, ruleType, exclusionFilters, inclusionFilters, copyRelativeChildren(index));
    }

    public RuleSpecification getItemRuleSpecification(BasicItem path) {
        // Searching starts from this node's depth. If no node exists at the path, the result is
        // RuleType.None with null filters.
        ImmutableLocalRuleNode node = findNode(path, this.path.getTreePath().getElementCount());
        if (node == null) {
            return new BasicRuleSpecification(RuleType.None, null, null);
        }
        return new BasicRuleSpecification(node.ruleType, node.exclusionFilters, node.inclusionFilters);
    }

    public RuleSpecification getNodeRuleSpecification(BasicNode path) {
        ImmutableLocalRuleNode node = findNode(path, this.path.getTreePath().getElementCount());
        if (node == null) {
            return new BasicRuleSpecification(RuleType.None, null, null);
        }
        return new BasicRuleSpecification(node.ruleType, node.exclusionFilters, node.inclusionFilters);
    }

    private boolean isImmediateParent(BasicItem basicItem) {
        return path.equals(basicItem.getParent());
    }

    /**
     * pathIndex is the element count of this node's path, and sub(pathIndex + 1) gives the child
     * key one level deeper. The order of the checks below sets precedence. An explicit rule on the
     * item comes first, then an excluded ancestor, then this node's exclusion filters (which beat
     * any rule deeper down), then children, then this node's Inclusion, and last its inclusion
     * filters.
     */
    Optional<ItemSelection> getItemState(BasicItem basicItem, SelectionItem item, int pathIndex) {
        //We have reached our level in the tree
        if (path.equals(basicItem)) {
            switch (ruleType) {
                case Exclusion:
                    return Optional.of(rules.getItemExclusionSelf());
                case Inclusion:
                    return Optional.of(rules.getItemInclusionSelf());
                default:
                    // An item that is stored in the tree must carry Exclusion or Inclusion.
                    // Reaching one with None is treated as an invalid state.
                    throw new IllegalStateException("no ruleType on item");
            }
        }

        //We are above, so if this leg is an exclusion path, then this will have the result
        if (ruleType == RuleType.Exclusion) {
            return Optional.of(rules.getItemExclusionParent());
        }

        //We are above, and in an expanding path.  We check for any exclusion filters on this item.
        //If the item is immediate to our path then we look to see if it matches the filter and return an exclusion.
        if (exclusionFilters != null) {
            boolean immediateParent = isImmediateParent(basicItem);
            for (ItemFilter exclusionFilter : exclusionFilters) {
                //If the filter is recursive, then it applies to all items so we check without a immediate check.
                //However, if it is non recursive, then it can only apply to an immediate child
                if ((immediateParent || exclusionFilter.isRecursive()) && exclusionFilter.match(item)) {
                    return Optional.of(rules.getItemFilterExclusionParent());
                }
            }
        }

        Optional<ItemSelection> result;

        //Finally, we check to see if there are any children
        if (children != null) {
            BasicEntry /*Node*/ childKey = basicItem.sub(pathIndex + 1);
            if (children.containsKey(childKey)) {
                ImmutableLocalRuleNode tree = children.get(childKey);
                result = tree.getItemState(basicItem, item, pathIndex + 1);
            } else {
                result = Optional.empty();
            }
        } else {
            result = Optional.empty();
        }

        if (result.isPresent()) {
            //Because it will override any inclusion filters higher up in the tree we need to
            // push up any FilterInclusion parent
            ItemSelection selection = result.get();
            // Under an Inclusion node, a deeper filter inclusion is reported as inclusion by a
            // parent.
            if (selection.getRuleType() == ItemRuleType.FilterInclusion && ruleType == RuleType.Inclusion) {
                return Optional.of(rules.getItemInclusionParent());
            }
            return result;
        }

        if (ruleType == RuleType.Inclusion) {
            return Optional.of(rules.getItemInclusionParent());
        }

        if (inclusionFilters != null) {
            boolean immediateParent = isImmediateParent(basicItem);
            for (ItemFilter inclusionFilter : inclusionFilters) {
                if ((immediateParent || inclusionFilter.isRecursive()) && inclusionFilter.match(item)) {
                    return Optional.of(rules.getItemFilterInclusionParent());
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Returns empty when no rule or filter has any bearing on the path. Maybe means inclusion
     * depends on filters or on rules further down.
     */
    Optional<InclusionResult> isIncluded(BasicNode path, int pathIndex) {
        if (this.path.equals(path)) {
            switch (ruleType) {
                case Exclusion:
                    return Optional.of(InclusionResult.No);
                case Inclusion:
                    return Optional.of(InclusionResult.Yes);
                default:
                    // A node without its own rule still answers Maybe if it has inclusion filters
                    // or any inclusion below it, so callers know to look deeper.
                    if (inclusionFilters == null && !hasChildInclusion()) {
                        return Optional.empty();
                    }
                    return Optional.of(InclusionResult.Maybe);
            }
        }

        //No need to process children once we are in an exclusion path
        if (ruleType == RuleType.Exclusion) {
            return Optional.of(InclusionResult.No);
        }

        Optional<InclusionResult> result;
        if (children != null) {
            BasicEntry /*Node*/ item = path.sub(pathIndex + 1);
            if (children.containsKey(item)) {
                ImmutableLocalRuleNode tree = children.get(item);
                result = tree.isIncluded(path, pathIndex + 1);
            } else {
                result = Optional.empty();
            }
        } else {
            result = Optional.empty();
        }
        if (result.isPresent()) {
            // An Inclusion ancestor settles a Maybe from below as Yes.
            if (result.get() == InclusionResult.Maybe && ruleType == RuleType.Inclusion) {
                return Optional.of(InclusionResult.Yes);
            }
            return result;
        }
        if (ruleType == RuleType.Inclusion) {
            return Optional.of(InclusionResult.Yes);
        }
        // Only recursive inclusion filters reach nodes below this one. Non-recursive filters match
        // immediate items only.
        boolean includeFilter = hasRecursiveInclusionFilter();
        if (includeFilter) {
            return Optional.of(InclusionResult.Maybe);
        }
        return Optional.empty();
    }

    /**
     * This follows the same descent as isIncluded, but also carries the filter and child-exclusion
     * flags up to the result.
     */
    Optional<NodeSelection> getNodeState(BasicNode path, int pathIndex) {
        if (this.path.equals(path)) {
            switch (ruleType) {
                case Exclusion:
                    return Optional.of(rules.getNodeExclusion());
                case Inclusion:
                    return Optional.of(rules.getNodeInclusion(exclusionFilters != null, hasChildExclusion()));
                default:
                    return rules.getNodeChild(inclusionFilters != null,
                            exclusionFilters != null,
                            inclusionFilters != null || hasSubInclusion(),
                            exclusionFilters != null || hasSubExclusion());
            }
        }

        //No need to process children once we are in an exclusion path
        if (ruleType == RuleType.Exclusion) {
            return Optional.of(rules.getNodeExclusion());
        }

        Optional<NodeSelection> result;
        if (children != null) {
            BasicEntry /*Node*/ item = path.sub(pathIndex + 1);
            if (children.containsKey(item)) {
                ImmutableLocalRuleNode tree = children.get(item);
                result = tree.getNodeState(path, pathIndex + 1);
            } else {
                result = Optional.empty();
            }
        } else {
            result = Optional.empty();
        }
        if (result.isPresent()) {
            NodeSelection selection = result.get();
            InclusionResult included = selection.isIncluded();
            switch (included) {
                case Yes:
                    boolean filterInclude = selection.hasFilterInclusion() || hasRecursiveInclusionFilter();
                    boolean filterExclude = selection.hasFilterExclusion() || hasRecursiveExclusionFilter();
                    return Optional.of(rules.addNodeFilters(selection, filterInclude, filterExclude));
                case No:
                    // A No that comes from an explicit rule type wins over this node. A No without
                    // one, under an Inclusion node, is turned into an inclusion that keeps the
                    // exclusion flags.
                    if (selection.getRuleType().isPresent() || ruleType != RuleType.Inclusion) {
                        // The selection has parent node rule type or we are not an Inclusion so
                        // we return the selection as is.
                        return result;
                    }
                    // Our selection was no but we can include the child so child gets maybe
                    filterInclude = selection.hasFilterInclusion() || hasRecursiveInclusionFilter();
                    filterExclude = selection.hasFilterExclusion() || hasRecursiveExclusionFilter();
                    boolean childExclusion = filterExclude || selection.hasChildExclusion();
                    return Optional.of(rules.getNodeInclusion(filterInclude, filterExclude, childExclusion));
                case Maybe:
                    if (ruleType != RuleType.Inclusion) {
                        //We had a child which says maybe, but we are not include, so only our filters are added
                        filterInclude = selection.hasFilterInclusion() || hasRecursiveInclusionFilter();
                        filterExclude = selection.hasFilterExclusion() || hasRecursiveExclusionFilter();
                        return Optional.of(rules.addNodeFilters(selection, filterInclude, filterExclude));
                    }
                    // Under an Inclusion node a Maybe becomes an inclusion. The inclusion-filter
                    // flag is dropped here, while the exclusion flags are still carried.
                    filterExclude = selection.hasFilterExclusion() || hasRecursiveExclusionFilter();
                    childExclusion = filterExclude || selection.hasChildExclusion();
                    return Optional.of(rules.getNodeInclusion(filterExclude, childExclusion));
                default:
                    throw new IllegalStateException("unknown inclusion result " + included);
            }
        }

        if (ruleType == RuleType.Inclusion) {
            boolean childExclusion = hasRecursiveExclusionFilter();
            // A recursive exclusion filter is passed both as the filter flag and as the
            // child-exclusion flag, because it reaches every node below.
            return Optional.of(rules.getNodeInclusion(childExclusion, childExclusion));
        }
        boolean inclusionFilter = hasRecursiveInclusionFilter();
        boolean exclusionFilter = hasRecursiveExclusionFilter();
        if (!inclusionFilter && !exclusionFilter) {
            return Optional.empty();
        }
        // With no rule and no recursive filters, this node adds nothing, so the result is empty.
        return rules.getNodeChild(inclusionFilter, exclusionFilter, inclusionFilter, exclusionFilter);
    }

    private boolean hasRecursiveExclusionFilter() {
        if (exclusionFilters == null) {
            return false;
        }
        for (ItemFilter filter : exclusionFilters) {
            if (filter.isRecursive()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRecursiveInclusionFilter() {
        if (inclusionFilters == null) {
            return false;
        }
        for (ItemFilter filter : inclusionFilters) {
            if (filter.isRecursive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is true if this node includes, has any inclusion filters, or any descendant does.
     */
    private boolean hasChildInclusion() {
        if (ruleType == RuleType.Inclusion) {
            return true;
        }
        if (inclusionFilters != null) {
            //We return true instead of checking to see if they are recursive because it is hard to know whether
            // our parents will ever need it.  If their filters which do not go all the way down they will ignore it.
            return true;
        }
        return hasSubInclusion();
    }

    private boolean hasSubInclusion() {
        if (children == null) {
            return false;
        }
        for (ImmutableLocalRuleNode child : children.values()) {
            if (child.hasChildInclusion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Optional<InclusionResult> isIncluded(SelectionItem item) {
        Optional<ItemSelection> selection = getItemState(item);
        if (selection.isPresent()) {
            return Optional.of(selection.get().isIncluded());
        }
        return Optional.empty();
    }

    @Override
    public Optional<InclusionResult> isIncluded(BasicNode path) {
        return isIncluded(path, this.path.getTreePath().getElementCount());
    }

    /**
     * Lookup the state of an item represented by the item
     *
     * @param path item in question.
     * @return state of where the item is included or excluded or empty
     */
    public Optional<ItemSelection> getItemState(SelectionItem path) {
        return getItemState(new BasicItem(path.getPath()), path, this.path.getTreePath().getElementCount());
    }

    /**
     * Lookup the state of a node represented by the item
     *
     * @param path item in question, the item does not have to exist in the selection
     * @return state of where the item is included or excluded or empty
     */
    public Optional<NodeSelection> getNodeState(BasicNode path) {
        return getNodeState(path, this.path.getTreePath().getElementCount());
    }

    /**
     * Whether this node or any node below it carries an exclusion rule or exclusion filters.
     *
     * @return true if there are possible exclusions at or under this node
     */
    private boolean hasChildExclusion() {
        // If this is true, then there is definitely a reason for a parent to know that it has a child which is excluded.
        if (ruleType == RuleType.Exclusion) {
            return true;
        }
        if (exclusionFilters != null) {
            //We return true instead of checking to see if they are recursive because it is hard to know whether
            // our parents will ever need it.  If their filters which do not go all the way down they will ignore it.
            return true;
        }
        return hasSubExclusion();
    }

    private boolean hasSubExclusion() {
        if (children == null) {
            return false;
        }
        // When the rules disable bubbling up, only this node's own rule and filters count as child
        // exclusion. Descendants are not examined. Inclusion has no such switch.
        if (!rules.shouldChildExclusionBubbleUp()) {
            return false;
        }
        for (ImmutableLocalRuleNode child : children.values()) {
            if (child.hasChildExclusion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find the node which a path represents.  Note it does not have to really exist in the tree that this node is becuase
     * path includes directories.  We search down from this node to find the absolute node.
     *
     * @param path node for which to search
     * @return node or null
     */
    ImmutableLocalRuleNode findNode(BasicEntry /*Node or Item*/ path, int pathIndex) {
        if (this.path.equals(path)) {
            return this;
        } else if (children == null) {
            return null;
        }
        BasicEntry /*Node*/ item = path.sub(pathIndex + 1);
        if (!children.containsKey(item)) {
            return null;
        }
        ImmutableLocalRuleNode tree = children.get(item);
        return tree.findNode(path, pathIndex + 1);
    }

    /**
     * This the best way to check if there is an exclusion below a cetain path.
     *
     * @param path path under which the exclusion may take place
     * @return true if there are possible exclusions in the tree under that path
     */
    public boolean hasChildExclusion(BasicNode path) {
        ImmutableLocalRuleNode node = findNode(path, this.path.getTreePath().getElementCount());
        return node != null && node.hasChildExclusion();
    }

    /**
     * This the best way to check if there is an inclusion below a cetain path.
     *
     * @param path path under which the inclusion may take place
     * @return true if there are possible inclusions in the tree under that path
     */
    public boolean hasChildInclusion(BasicNode path) {
        ImmutableLocalRuleNode node = findNode(path, this.path.getTreePath().getElementCount());
        return node != null && node.hasChildInclusion();
    }

    /**
     * Pre-order walk. Nodes are reported on entry, children follow in key order, and leaveNode
     * closes each node. Items get no leave call, and items with None are skipped.
     */
    public void traverse(final StandardSelectionVisitor visitor) {
        path.accept(new BasicEntryVisitor() {
            @Override
            public void visit(BasicItem item) {
                switch (ruleType) {
                    case Exclusion:
                        visitor.visit(ItemRuleType.Exclusion, item.getTreePath());
                        break;
                    case Inclusion:
                        visitor.visit(ItemRuleType.Inclusion, item.getTreePath());
                        break;
                    case None:
                        //We shouldn't really have items with none, but just in case
                        break;
                    default:
                        throw new IllegalStateException("Unknown rule type: " + ruleType);
                }
            }

            @Override
            public void visit(BasicNode node) {
                switch (ruleType) {
                    case Exclusion:
                        visitor.visit(node.getTreePath(), NodeRuleType.Exclusion);
                        break;
                    case Inclusion:
                        visitor.visit(node.getTreePath(), NodeRuleType.Inclusion);
                        break;
                    case None:
                        // A node with no rule is still reported, with a null rule type, so that
                        // the visitor's enter and leave calls stay paired.
                        visitor.visit(node.getTreePath(), null);
                        break;
                    default:
                        throw new IllegalStateException("Unknown rule type: " + ruleType);
                }
                if (children != null) {
                    for (ImmutableLocalRuleNode child : children.values()) {
                        child.traverse(visitor);
                    }
                }
                visitor.leaveNode();
            }
        });
    }

    /**
     * Returns the highest entries that are included or filter-included. An included or filtered
     * node stands in for its whole subtree, so nothing below it is listed. Excluded subtrees are
     * not descended at all.
     */
    public Iterable<InclusionEntry> listInclusionRoots() {
        return path.accept(new BasicEntryObjectResultVisitor<Iterable<InclusionEntry>>() {
            @Override
            public Iterable<InclusionEntry> visit(BasicItem item) {
                if (ruleType == RuleType.Inclusion) {
                    return Collections.singletonList(new InclusionItem(path.getTreePath()));
                } else {
                    return Collections.emptyList();
                }
            }

            @Override
            public Iterable<InclusionEntry> visit(BasicNode node) {
                switch (ruleType) {
                    case Exclusion:
                        return Collections.emptyList();
                    case Inclusion:
                        return Collections.singletonList(new InclusionNode(path.getTreePath()));
                    default:
                        if (inclusionFilters != null && !inclusionFilters.isEmpty()) {
                            return Collections.singletonList(new InclusionNode(path.getTreePath()));
                        } else if (children == null) {
                            return Collections.emptyList();
                        }
                        // mergeSorted expects each child's list to be sorted already. The
                        // recursion produces sorted lists because children are iterated in key
                        // order.
                        return Iterables.mergeSorted(children.values().stream()
                                .map(input -> input == null
                                        ? Collections.<InclusionEntry>emptyList()
                                        : input.listInclusionRoots()).collect(Collectors.toList()),
                                InclusionEntryNaturalOrderComparator.INSTANCE);
                }
            }
        });
    }
}
