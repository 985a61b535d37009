package com.talrotro.converter.model.path;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

/**
 * Makes {@link TreePath}s whose names compare case-sensitively or not.
 */
public class TreePathFactory {

    private static final Splitter SPLITTER = Splitter.onPattern("[\\\\/]").omitEmptyStrings();

    private final boolean caseSensitive;

    public TreePathFactory(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /**
     * @return the empty path
     */
    public TreePath create() {
        return new TreePath(ImmutableList.of(), caseSensitive);
    }

    /**
     * Splits on both {@code \} and {@code /}, dropping empty elements.
     */
    public TreePath parse(String path) {
        return new TreePath(SPLITTER.splitToList(path), caseSensitive);
    }
}
