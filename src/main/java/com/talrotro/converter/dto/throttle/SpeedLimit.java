/*
 * Immutable pair of an integer id and a long speed that is read from and written to JSON, with
 * value equality over both fields.
 */
package com.talrotro.converter.dto.throttle;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ALWAYS writes both properties in every case.
 */
@JsonInclude(JsonInclude.Include.ALWAYS)
public class SpeedLimit {
    private final int id;
    private final long speed;

    @JsonCreator
    public SpeedLimit(@JsonProperty("id") int id, @JsonProperty("speed") long speed) {
        this.id = id;
        this.speed = speed;
    }

    public int getId() {
        return id;
    }
    public long getSpeed() {
        return speed;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpeedLimit that = (SpeedLimit) o;

        if (id != that.id) return false;
        return speed == that.speed;

    }

    @Override
    public int hashCode() {
        int result = id;
        // Folds the 64-bit speed into 32 bits by XOR of its halves: speed 4294967301 (2^32 + 5)
        // gives 5 ^ 1 = 4, and with id 2 the hash is 31 * 2 + 4 = 66.
        result = 31 * result + (int) (speed ^ (speed >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SpeedLimit{" +
                "id=" + id +
                ", speed=" + speed +
                '}';
    }
}
