/*
 * Derives instance and database paths from a server path and checks three renderings of each. The
 * display path is joined with the platform File.separator, the selection path with backslashes,
 * and the VSS path is prefixed with the SQL writer class id. The default instance, made from an
 * empty name, adds no segment to any of them.
 */
package com.talrotro.converter.model.sql;

import com.talrotro.converter.model.path.TreePathFactory;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SqlPathTest {

    @Test
    void namesServerInstanceAndDatabase() {
        SqlServerPath server = new SqlServerPath(new TreePathFactory(true).parse("SRV"));
        SqlInstancePath instance = server.instanceNamed("INST");
        SqlDatabasePath database = instance.databaseNamed("db");
        String writer = SqlInfo.SQL_WRITER_CLASS_ID + "\\";

        assertEquals("SRV", server.getDisplayPath());
        assertEquals("SRV" + File.separator + "INST", instance.getDisplayPath());
        assertEquals("SRV" + File.separator + "INST" + File.separator + "db", database.getDisplayPath());
        assertEquals("SRV\\INST\\db", database.toSelectionPath().getDisplayName());
        assertEquals(writer + "SRV\\INST\\db", database.toVssPath().getDisplayName());

        SqlInstancePath defaultInstance = server.instanceNamed("");
        assertTrue(defaultInstance.isDefault());
        assertEquals("SRV", defaultInstance.getDisplayPath());
        assertEquals(writer + "SRV\\db", defaultInstance.databaseNamed("db").toVssPath().getDisplayName());
    }
}
