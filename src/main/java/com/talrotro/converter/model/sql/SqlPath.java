/*
 * Describes a SQL location at server, instance or database level that maps to selection and VSS
 * tree paths and dispatches to a visitor.
 */
package com.talrotro.converter.model.sql;

import com.talrotro.converter.model.path.TreePath;

public interface SqlPath {

    TreePath toSelectionPath();

    TreePath toVssPath();

    /**
     * Double dispatch: each implementation calls the visit overload for its own type.
     */
    void accept(Visitor visitor);

    interface Visitor {

        void visit(SqlServerPath serverPath);

        void visit(SqlInstancePath instancePath);

        void visit(SqlDatabasePath databasePath);

    }
}
