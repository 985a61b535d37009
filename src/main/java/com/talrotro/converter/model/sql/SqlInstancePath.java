/*
 * Models a named or default instance of a SQL server. It holds the parent server and a tree path
 * that extends the server's path by the instance name. An instance whose name is null or empty is
 * the default, and then both its display path and its VSS path leave out the instance segment.
 * databaseNamed creates child SqlDatabasePath objects that keep a reference back to this instance.
 */
package com.talrotro.converter.model.sql;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.talrotro.converter.model.path.TreePath;

import java.io.File;
import java.util.Objects;

public class SqlInstancePath implements SqlPath {

    private final SqlServerPath serverPath;
    private final TreePath path;

    /**
     * Package-private; SqlServerPath.instanceNamed creates these by appending the name to the
     * server's tree path.
     */
    SqlInstancePath(SqlServerPath serverPath, TreePath path) {
        this.serverPath = serverPath;
        this.path = path;
    }

    public SqlServerPath getServerPath() {
        return serverPath;
    }

    public String getName() {
        return path.getName();
    }

    public boolean isDefault() {
        return Strings.isNullOrEmpty(getName());
    }

    public String getDisplayPath() {
        return isDefault() ? serverPath.getName() :
                Joiner.on(File.separatorChar).join(serverPath.getName(), getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SqlInstancePath that = (SqlInstancePath) o;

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
    public TreePath toSelectionPath() {
        return path;
    }

    @Override
    public TreePath toVssPath() {
        return isDefault() ? getServerPath().toVssPath() : getServerPath().toVssPath().append(getName());
    }

    public SqlDatabasePath databaseNamed(String name) {
        // The child's tree path is this path plus the name, while its display and VSS paths are
        // computed through this instance.
        return new SqlDatabasePath(this, path.append(name));
    }

    @Override
    public String toString() {
        return "SqlInstancePath{" +
                "path=" + path +
                '}';
    }
}
