/*
 * Mutable description of one SQL instance: a name, an optional instance-level error (only OFFLINE
 * exists) and the list of its databases. The shorter constructors chain to the three-argument
 * form, supplying an empty name, no error or a fresh Guava ArrayList as needed. Equality and hash
 * use the name and the databases list, not the error, and each database entry itself compares by
 * name only.
 */
package com.talrotro.converter.dto.sql;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

public class SqlInstance {
    public enum Error {
        OFFLINE("offline");

        private final String key;

        Error(String key) {
            this.key = key;
        }

        /**
         * Written to JSON as the lowercase key, so OFFLINE appears as offline.
         */
        @JsonValue
        public String value() {
            return key;
        }
    }

    @JsonProperty(required = true)
    private String name;
    @JsonProperty(required = true)
    private Optional<Error> error = Optional.empty();
    @JsonProperty(required = true)
    private List<SqlDatabase> databases = Lists.newArrayList();

    /**
     * No creator is annotated, so Jackson needs this no-argument constructor; it starts with an
     * empty name, no error and an empty mutable list.
     */
    public SqlInstance() {
        this("", Optional.empty(), Lists.newArrayList());
    }

    public SqlInstance(String name) {
        this(name, Optional.empty(), Lists.newArrayList());
    }

    public SqlInstance(String name, Optional<Error> error) {
        this(name, error, Lists.newArrayList());
    }

    public SqlInstance(String name, Optional<Error> error, List<SqlDatabase> databases) {
        this.name = name;
        this.error = error;
        this.databases = databases;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Optional<Error> getError() {
        return error;
    }

    public void setError(Optional<Error> error) {
        // A null argument is stored as an empty Optional, so getError does not return null after
        // this call.
        this.error = error == null ? Optional.empty() : error;
    }

    /**
     * Returns the stored list itself, so callers add databases by changing it.
     */
    public List<SqlDatabase> getDatabases() {
        return databases;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof SqlInstance)) return false;

        SqlInstance that = (SqlInstance) o;

        if (databases != null ? !databases.equals(that.databases) : that.databases != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (databases != null ? databases.hashCode() : 0);
        return result;
    }
}
