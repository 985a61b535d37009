package com.talrotro.converter.model.path;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;

/**
 * An immutable path of name elements. Paths compare element by element, the shorter first when one is a prefix
 * of the other; names compare case-sensitively or not, as the factory that made the path says.
 */
public final class TreePath implements Comparable<TreePath> {

    private final ImmutableList<String> elements;
    private final boolean caseSensitive;

    TreePath(List<String> elements, boolean caseSensitive) {
        this.elements = ImmutableList.copyOf(elements);
        this.caseSensitive = caseSensitive;
    }

    public TreePath append(String name) {
        Preconditions.checkNotNull(name);
        return new TreePath(ImmutableList.<String>builder().addAll(elements).add(name).build(), caseSensitive);
    }

    public TreePath prepend(String name) {
        Preconditions.checkNotNull(name);
        return new TreePath(ImmutableList.<String>builder().add(name).addAll(elements).build(), caseSensitive);
    }

    /**
     * @return the last element, {@code ""} for the empty path
     */
    public String getName() {
        return elements.isEmpty() ? "" : elements.get(elements.size() - 1);
    }

    public Optional<TreePath> getParent() {
        return elements.isEmpty() ? Optional.empty() : Optional.of(subPath(0, elements.size() - 1));
    }

    public TreePath empty() {
        return new TreePath(ImmutableList.of(), caseSensitive);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /**
     * @return the elements {@code begin} to {@code end - 1}
     */
    public TreePath subPath(int begin, int end) {
        return new TreePath(elements.subList(begin, end), caseSensitive);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TreePath getRoot() {
        return subPath(0, Math.min(1, elements.size()));
    }

    /**
     * @return the element at the 0-based {@code index}, as a path of one element
     */
    public TreePath elementAt(int index) {
        return subPath(index, index + 1);
    }

    public String getDisplayName() {
        return Joiner.on('\\').join(elements);
    }

    @Override
    public int compareTo(TreePath other) {
        int count = Math.min(elements.size(), other.elements.size());
        for (int i = 0; i < count; i++) {
            int result = caseSensitive
                    ? elements.get(i).compareTo(other.elements.get(i))
                    : elements.get(i).compareToIgnoreCase(other.elements.get(i));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(elements.size(), other.elements.size());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TreePath && compareTo((TreePath) o) == 0);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (String element : elements) {
            for (int i = 0; i < element.length(); i++) {
                char c = element.charAt(i);
                // folded as String.compareToIgnoreCase folds, so that equal paths hash alike
                result = 31 * result + (caseSensitive ? c : Character.toLowerCase(Character.toUpperCase(c)));
            }
            result = 31 * result + 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
