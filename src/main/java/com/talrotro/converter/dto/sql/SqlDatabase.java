/*
 * Describes one database for JSON exchange: a required name, an optional error code and optional
 * records of the last online and last successful backups. Jackson builds it through the annotated
 * constructor. Every field is final, so a changed status means a new object. Equality and hashing
 * look only at the name, so two reports of the same database with different errors or backup dates
 * compare equal, and a set of them keeps one entry per name.
 */
package com.talrotro.converter.dto.sql;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.talrotro.converter.model.selection.SelectionModel;

import java.time.Instant;
import java.util.Optional;

public class SqlDatabase {
    /**
     * Error codes a database can carry. Each is written to JSON as its lowercase key rather than
     * its constant name, so BACKUP_FAILED appears as backup_failed.
     */
    public enum Error {
        OFFLINE("offline"),
        BACKUP_FAILED("backup_failed"),
        MASTER_NOT_RESTORABLE("master_not_restorable"),
        SERVER_NAME_CHANGED("server_name_changed");

        private final String key;

        Error(String key) {
            this.key = key;
        }

        @JsonValue
        public String value() {
            return key;
        }
    }

    /**
     * Record of the last online backup. NON_EMPTY leaves a null date or selection model out of the
     * written JSON. Equality and hash use only the date, so two states with the same instant but
     * different selection models are equal.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public static class OnlineState {
        private final Instant date;
        private final SelectionModel selectionModel;

        @JsonCreator
        public OnlineState(
                @JsonProperty("date") Instant date,
                @JsonProperty("selectionModel") SelectionModel selectionModel) {
            this.date = date;
            this.selectionModel = selectionModel;
        }

        public Instant getDate() {
            return date;
        }

        public SelectionModel getSelectionModel() {
            return selectionModel;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OnlineState that = (OnlineState) o;

            return date.equals(that.date);
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }
    }

    /**
     * Record of the last successful backup, holding only its instant; equality and hash follow
     * that instant.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public static class SuccessState {
        private final Instant date;

        @JsonCreator
        public SuccessState(
                @JsonProperty("date") Instant date) {
            this.date = date;
        }

        public Instant getDate() {
            return date;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SuccessState that = (SuccessState) o;

            return date.equals(that.date);
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }
    }

    private final String name;
    private final Optional<Error> error;
    private final Optional<OnlineState> lastOnlineBackup;
    private final Optional<SuccessState> lastSuccessfulBackup;

    /**
     * Jackson rejects input that has no name property; error and the two backup states may be left
     * out.
     */
    @JsonCreator
    public SqlDatabase(
            @JsonProperty(value = "name", required = true) String name,
            @JsonProperty("error") Optional<Error> error,
            @JsonProperty("lastOnlineBackup") Optional<OnlineState> lastOnline,
            @JsonProperty("lastSuccessfulBackup") Optional<SuccessState> lastSuccess
    ) {
        this.name = name;
        this.error = error;
        this.lastOnlineBackup = lastOnline;
        this.lastSuccessfulBackup = lastSuccess;
    }

    public String getName() {
        return name;
    }

    public Optional<Error> getError() {
        return error;
    }

    public Optional<OnlineState> getLastOnlineBackup() {
        return lastOnlineBackup;
    }

    public Optional<SuccessState> getLastSuccessfulBackup() {
        return lastSuccessfulBackup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof SqlDatabase)) return false;

        SqlDatabase database = (SqlDatabase) o;

        // Null-safe name comparison: two databases with null names are equal, and no other field
        // is checked.
        if (name != null ? !name.equals(database.name) : database.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hash from the name alone, matching equals; a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }
}
