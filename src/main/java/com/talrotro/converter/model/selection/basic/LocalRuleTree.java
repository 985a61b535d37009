/*
 * Holds the editable rules of one authority: a rule type per node or item, and per node sets of
 * inclusion and exclusion filters, each in a hash map keyed by entry. Callers change them through
 * the add, remove and clear methods; snap() then builds an immutable tree by grouping the keyed
 * entries under each level and recursing downwards, giving every node the same new RuleRepository
 * for the authority. Equality and hash cover the authority and all three maps.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Sets;
import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.ItemFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The editable rules of one authority; {@link #snap()} takes them as an immutable tree.
 */
class LocalRuleTree {
    private final Authority authority;
    /**
     * An entry with no key here snaps as RuleType.None; addRule replaces any earlier type for the
     * same entry.
     */
    private final Map<BasicEntry /*Node or Item*/, RuleType> rules = new HashMap<>();
    private final Map<BasicNode, Set<ItemFilter>> exclusionFilters = new HashMap<>();
    private final Map<BasicNode, Set<ItemFilter>> inclusionFilters = new HashMap<>();

    LocalRuleTree(Authority authority) {
        this.authority = authority;
    }

    void addRule(BasicEntry entry, RuleType ruleType) {
        rules.put(entry, ruleType);
    }

    void removeRule(BasicEntry entry) {
        rules.remove(entry);
    }

    void removeFilter(BasicNode node, ItemFilter filter) {
        // The filter is taken out of both maps, whichever one holds it.
        removeFilter(exclusionFilters, node, filter);
        removeFilter(inclusionFilters, node, filter);
    }

    /**
     * Handles one map; a missing node or filter leaves it unchanged, and the node key goes only
     * when this call empties its set.
     */
    private static void removeFilter(Map<BasicNode, Set<ItemFilter>> filters, BasicNode node, ItemFilter filter) {
        Set<ItemFilter> nodeFilters = filters.get(node);
        if (nodeFilters != null && nodeFilters.remove(filter) && nodeFilters.isEmpty()) {
            filters.remove(node);
        }
    }

    /**
     * Drops the rules and filters at and under {@code node}.
     */
    void clearPath(BasicNode node) {
        rules.keySet().removeIf(entry -> isAtOrUnder(entry, node));
        exclusionFilters.keySet().removeIf(entry -> isAtOrUnder(entry, node));
        inclusionFilters.keySet().removeIf(entry -> isAtOrUnder(entry, node));
    }

    private static boolean isAtOrUnder(BasicEntry entry, BasicNode node) {
        TreePath path = entry.getTreePath();
        // Example: for node a/b of length 2, entry a/b/c has 3 elements whose first two match, so
        // it is dropped, while a/x is kept.
        return entry.equals(node) || path.getElementCount() > node.getLength()
                && path.subPath(0, node.getLength()).equals(node.getTreePath());
    }

    void clear() {
        rules.clear();
        exclusionFilters.clear();
        inclusionFilters.clear();
    }

    /**
     * @return the rules as they are now, under a root node for the empty path; without root node when there is no rule
     */
    ImmutableAbsoluteLocalRuleTree snap() {
        RuleRepository repository = new RuleRepository(authority);
        // The union is a view over the live key sets; an entry with both a rule and filters counts
        // once.
        Set<BasicEntry> entries = Sets.union(rules.keySet(), Sets.union(exclusionFilters.keySet(), inclusionFilters.keySet()));
        if (entries.isEmpty()) {
            return new ImmutableAbsoluteLocalRuleTree(repository, null);
        }
        // The whole tree is built under the root of whichever entry the iterator yields first.
        BasicNode root = entries.iterator().next().getRoot();
        return new ImmutableAbsoluteLocalRuleTree(repository, snap(repository, root, entries));
    }

    /**
     * @param descendants the entries at and under {@code entry}
     */
    private ImmutableLocalRuleNode snap(RuleRepository repository, BasicEntry entry, Collection<BasicEntry> descendants) {
        // Every descendant except entry itself is grouped by the result of sub called with one
        // past entry's element count; the groups are kept in natural order.
        int childIndex = entry.getTreePath().getElementCount() + 1;
        Map<BasicEntry, List<BasicEntry>> childDescendants = new TreeMap<>(BasicEntryNaturalOrderComparator.INSTANCE);
        for (BasicEntry descendant : descendants) {
            if (!descendant.equals(entry)) {
                childDescendants.computeIfAbsent(descendant.sub(childIndex), child -> new ArrayList<>()).add(descendant);
            }
        }

        ImmutableSortedMap<BasicEntry /*Node*/, ImmutableLocalRuleNode> children = null;
        // A node without descendants gets null children rather than an empty map; each child is
        // snapped with only its own group.
        if (!childDescendants.isEmpty()) {
            ImmutableSortedMap.Builder<BasicEntry /*Node*/, ImmutableLocalRuleNode> builder =
                    ImmutableSortedMap.orderedBy(BasicEntryNaturalOrderComparator.INSTANCE);
            for (Map.Entry<BasicEntry, List<BasicEntry>> child : childDescendants.entrySet()) {
                builder.put(child.getKey(), snap(repository, child.getKey(), child.getValue()));
            }
            children = builder.build();
        }

        return new ImmutableLocalRuleNode(repository,
                entry,
                rules.getOrDefault(entry, RuleType.None),
                snapFilters(exclusionFilters, entry),
                snapFilters(inclusionFilters, entry),
                children);
    }

    private static ImmutableSet<ItemFilter> snapFilters(Map<BasicNode, Set<ItemFilter>> filters, BasicEntry entry) {
        Set<ItemFilter> entryFilters = filters.get(entry);
        // Null, not an empty set, marks an entry without filters; the copy keeps later edits out
        // of the snapped tree.
        return entryFilters == null ? null : ImmutableSet.copyOf(entryFilters);
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalRuleTree that = (LocalRuleTree)o;

        // The authority is compared by identity.
        return authority == that.authority
            && rules.equals(that.rules)
            && exclusionFilters.equals(that.exclusionFilters)
            && inclusionFilters.equals(that.inclusionFilters);
    }

    @Override
    public int hashCode() {
        int result = authority.hashCode();
        result = 31 * result + rules.hashCode();
        result = 31 * result + exclusionFilters.hashCode();
        result = 31 * result + inclusionFilters.hashCode();
        return result;
    }
}
