/*
 * Immutable JSON record of one throttle window: a week day, the first and last slot of that day,
 * and the id of the speed limit in force. ALWAYS writes every field, even zeros, and value
 * equality makes slots comparable in sets and tests.
 */
package com.talrotro.converter.dto.throttle;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The slots of one week day (0-6) from the first to the last 15-minute slot (0-95), both included,
 * during which the speed limit with the given id applies.
 */
@JsonInclude(JsonInclude.Include.ALWAYS)
public class TimeSlot {
    private final int day;
    private final int firstSlot;
    private final int lastSlot;
    private final int speedLimitId;

    /**
     * Values are stored exactly as given. Slot n starts n*15 minutes into the day, so 08:00 up to
     * 09:45 is firstSlot 32 to lastSlot 38, which is seven slots, since lastSlot is included.
     */
    @JsonCreator
    public TimeSlot(@JsonProperty("day") int day, @JsonProperty("firstSlot") int firstSlot,
                    @JsonProperty("lastSlot") int lastSlot, @JsonProperty("speedLimitId") int speedLimitId) {
        this.day = day;
        this.firstSlot = firstSlot;
        this.lastSlot = lastSlot;
        this.speedLimitId = speedLimitId;
    }

    public int getDay() {
        return day;
    }
    public int getFirstSlot() {
        return firstSlot;
    }
    public int getLastSlot() {
        return lastSlot;
    }
    public int getSpeedLimitId() {
        return speedLimitId;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeSlot that = (TimeSlot) o;

        if (day != that.day) return false;
        if (firstSlot != that.firstSlot) return false;
        if (lastSlot != that.lastSlot) return false;
        return speedLimitId == that.speedLimitId;

    }

    @Override
    public int hashCode() {
        // The four fields are combined with 31 in declaration order: day 1, slots 0 and 3, and
        // limit 2 give ((1*31+0)*31+3)*31+2 = 29886.
        int result = day;
        result = 31 * result + firstSlot;
        result = 31 * result + lastSlot;
        result = 31 * result + speedLimitId;
        return result;
    }

    @Override
    public String toString() {
        return "TimeSlot{" +
                "day=" + day +
                ", firstSlot=" + firstSlot +
                ", lastSlot=" + lastSlot +
                ", speedLimitId=" + speedLimitId +
                '}';
    }
}
