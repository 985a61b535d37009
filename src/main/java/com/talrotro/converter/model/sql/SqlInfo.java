/*
 * Holds a fixed UUID constant that identifies the SQL writer class.
 */
package com.talrotro.converter.model.sql;

import java.util.UUID;

public class SqlInfo {

    public static final UUID SQL_WRITER_CLASS_ID = UUID.fromString("4ebc5ea8-a65f-aa63-2a91-26dbc4a0bd9d");

}
