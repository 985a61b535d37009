/*
 * Models a database under a SQL instance as a tree path. From that path it derives a display
 * string, a selection path and, through its parent instance, a path that starts with the server's
 * writer class id. SqlInstancePath.databaseNamed creates one by extending the instance's own tree
 * path with the database name. Equality and hashing use only that tree path.
 */
package com.talrotro.converter.model.sql;

import com.google.common.base.Joiner;
import com.talrotro.converter.model.path.TreePath;

import java.io.File;
import java.util.Objects;

public class SqlDatabasePath implements SqlPath {

    private final SqlInstancePath instancePath;
    private final TreePath path;

    public SqlDatabasePath(SqlInstancePath instancePath, TreePath path) {
        this.instancePath = instancePath;
        this.path = path;
    }

    public SqlServerPath getServerPath() {
        return instancePath.getServerPath();
    }

    public SqlInstancePath getInstancePath() {
        return instancePath;
    }

    public String getName() {
        return path.getName();
    }

    public String getDisplayPath() {
        return Joiner
            .on(File.separatorChar)
            .join(instancePath.getDisplayPath(), getName());
    }

    @Override
    public TreePath toSelectionPath() {
        return path;
    }

    @Override
    public TreePath toVssPath() {
        // Built from the instance's VSS path rather than the stored tree path, so a default
        // instance adds no segment here.
        return instancePath.toVssPath().append(getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SqlDatabasePath that = (SqlDatabasePath) o;

        // Only the tree path is compared, so two objects with equal paths but different parent
        // instance objects count as equal.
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
    public String toString() {
        return "SqlDatabasePath{" +
                "path=" + path +
                '}';
    }
}
