/*
 * Lists four notification strategies, each with a numeric id from 0 to 3.
 */
package com.talrotro.converter.dto.email;

public enum  NotifyStrategy {
    ALWAYS(0),
    WARNINGS(1),
    FAILED(2),
    NEVER(3);

    private int id;

    NotifyStrategy(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
