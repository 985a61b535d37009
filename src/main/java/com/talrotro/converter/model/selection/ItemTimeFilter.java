package com.talrotro.converter.model.selection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.OptionalLong;

/**
 * Exclude files which are too new.
 */
public class ItemTimeFilter implements ItemFilter
{
    /**
     * Enumeration {@code IndexNumber} in attributes file starting with 1.
     */
    private final OptionalLong ruleId;

    /**
     * items older than this are accepted.
     */
    private final long lastModified;

    /**
     * If it should be accepted for all children with any nesting level.
     */
    private final boolean recursive;

    static final String STORE_DATE_MASK = "dd/MM/yyyy";

    /**
     * Constructs a recursive time filter.
     * <p>
     * Constructs a filter without position index (used as node filter).
     *
     * @param lastModified items older than this are accepted
     */
    public ItemTimeFilter(long lastModified) {
        this(OptionalLong.empty(), lastModified, true);
    }

    /**
     * Constructs an optionally recursive time filter.
     * <p>
     * Constructs a filter without position index (used as node filter).
     *
     * @param lastModified items older than this are accepted
     */
    public ItemTimeFilter(long lastModified, boolean recursive) {
        this(OptionalLong.empty(), lastModified, recursive);
    }

    /**
     * Constructs a recursive time filter.
     *
     * @param ruleId list file index starting with 1
     * @param lastModified items older than this are accepted
     */
    public ItemTimeFilter(OptionalLong ruleId, long lastModified) {
        this(ruleId, lastModified, true);
    }

    /**
     * Constructs a recursive or non recursive time filter.
     *
     * @param ruleId list file index starting with 1
     * @param lastModified items older than this are accepted
     * @param recursive true if accepted for all children of any nesting level and on current path
     * @throws IllegalArgumentException if ruleId is null
     */
    public ItemTimeFilter(OptionalLong ruleId, long lastModified, boolean recursive)
    {
        if (ruleId == null) throw new IllegalArgumentException("ruleId null");
        this.ruleId = ruleId;
        this.lastModified = lastModified;
        this.recursive = recursive;
    }

    /**
     * file index.
     * <p>
     * Enumeration index in list file.
     *
     * @return entry index (1-based) of filter tuple in attributes file.
     */
    @Override
    public OptionalLong getRuleId()
    {
        return ruleId;
    }

    /**
     * Upper time limit of encountered items for inclusion.
     *
     * @return modification time of items to include
     */
    public long getLastModified()
    {
        return lastModified;
    }

    @Override
    public boolean isRecursive()
    {
        return recursive;
    }

    @Override
    public boolean match(SelectionItem item)
    {
        return item.getLastModified() <= lastModified;
    }

    @Override
    public ItemFilter ruleId(long ruleId) {
        return new ItemTimeFilter(OptionalLong.of(ruleId), getLastModified(), isRecursive());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemTimeFilter that = (ItemTimeFilter) o;

        if (lastModified != that.lastModified) return false;
        if (recursive != that.recursive) return false;

        return ruleId.equals(that.ruleId);
    }

    @Override
    public int hashCode() {
        int result = ruleId.hashCode();
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (recursive ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "ItemTimeFilter{" +
                "ruleId=" + ruleId +
                ", lastModified=" + lastModified +
                ", recursive=" + recursive +
                '}';
    }

    /**
     * Date representation used in store group files.
     *
     * @return formatted date representation based on the pattern {@code dd/MM/yyyy}
     */
    public String dateRepresentation() {
        DateFormat storeDateFormat = new SimpleDateFormat(STORE_DATE_MASK);
        return storeDateFormat.format(new Date(getLastModified()));
    }
}
