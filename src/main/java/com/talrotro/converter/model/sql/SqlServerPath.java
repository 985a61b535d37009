/*
 * Root of the SQL path hierarchy: it wraps the tree path of a server and creates instance paths
 * below it. Its VSS path is the tree path with the SQL writer class id prepended, and the instance
 * and database paths extend that VSS path. Equality and hashing depend only on the tree path.
 */
package com.talrotro.converter.model.sql;

import com.talrotro.converter.model.path.TreePath;

import java.util.Objects;

public class SqlServerPath implements SqlPath {

    private final TreePath path;

    public SqlServerPath(final TreePath path) {
        this.path = path;
    }

    public String getName() {
        return path.getName();
    }

    public String getDisplayPath() {
        return path.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SqlServerPath that = (SqlServerPath) o;

        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public TreePath toVssPath() {
        // The id is converted with toString and prepended, so the VSS paths of instances and
        // databases derived from this server also begin with it.
        return path.prepend(SqlInfo.SQL_WRITER_CLASS_ID.toString());
    }

    @Override
    public TreePath toSelectionPath() {
        return path;
    }

    /**
     * Instances are created here because SqlInstancePath's constructor is package-private.
     */
    public SqlInstancePath instanceNamed(String name) {
        return new SqlInstancePath(this, path.append(name));
    }

    @Override
    public String toString() {
        return "SqlServerPath{" +
                "path=" + path +
                '}';
    }
}
