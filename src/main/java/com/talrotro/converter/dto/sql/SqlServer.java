/*
 * Mutable description of an SQL server: a name, an optional server-level error and the instances
 * it hosts. It mirrors the instance type one level up. Equality compares the name and the
 * instances list, which in turn compares each instance's name and databases; the error takes no
 * part.
 */
package com.talrotro.converter.dto.sql;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

public class SqlServer {
    public enum Error {
        OFFLINE("offline");

        private final String key;

        Error(String key) {
            this.key = key;
        }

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
    private List<SqlInstance> instances;

    /**
     * Jackson needs this no-argument constructor; it starts with an empty name and a fresh mutable
     * instance list.
     */
    public SqlServer() {
        this("", Lists.newArrayList());
    }

    public SqlServer(String name) {
        this(name, Lists.newArrayList());
    }

    /**
     * The error is not set here, so it keeps its field initializer, an empty Optional.
     */
    public SqlServer(String name, List<SqlInstance> instances) {
        this.name = name;
        this.instances = instances;
    }

    public SqlServer(String name, Optional<Error> error, List<SqlInstance> instances) {
        this.name = name;
        this.error = error;
        this.instances = instances;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Optional<Error> getError() {
        return error;
    }

    /**
     * Null maps to an empty Optional, as in the instance type.
     */
    public void setError(Optional<Error> error) {
        this.error = error == null ? Optional.empty() : error;
    }

    public String getName() {
        return name;
    }

    public List<SqlInstance> getInstances() {
        return instances;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof SqlServer)) return false;

        SqlServer sqlServer = (SqlServer) o;

        if (instances != null ? !instances.equals(sqlServer.instances) : sqlServer.instances != null) return false;
        if (name != null ? !name.equals(sqlServer.name) : sqlServer.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the name hash and the list hash as 31 * name + instances, for example 31 * 3 +
        // 7 = 100 for hashes 3 and 7.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (instances != null ? instances.hashCode() : 0);
        return result;
    }
}
