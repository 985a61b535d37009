/*
 * Mutable JSON model that holds the host name, the host's sql servers and the selection model for
 * their databases.
 */
package com.talrotro.converter.dto.sql;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;
import com.talrotro.converter.dto.selection.SelectionModel;

import java.util.List;

/**
 * The sql servers of the host and the selection of their databases, as written to SqlModel.json.
 */
public class SqlTransferModel {

    @JsonProperty(required = true)
    private String hostName;
    /**
     * The list starts empty and has no setter. Callers add servers through getServers, which
     * returns this same list rather than a copy.
     */
    @JsonProperty(required = true)
    private List<SqlServer> servers = Lists.newArrayList();
    @JsonProperty(required = true)
    private SelectionModel selectionModel;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public List<SqlServer> getServers() {
        return servers;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(SelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }
}
