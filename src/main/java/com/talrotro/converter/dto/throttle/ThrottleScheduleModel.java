/*
 * Holds a throttle schedule as a list of speed limits and a list of time slots, built by Jackson
 * through the annotated constructor. Null lists become empty ArrayLists, and lists that are passed
 * in are kept by reference. As a result the getters do not return null and expose the live lists.
 * Equality, hash and toString cover both lists in order.
 */
package com.talrotro.converter.dto.throttle;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * NON_EMPTY omits either list from the JSON when it has no entries.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ThrottleScheduleModel {
    private List<SpeedLimit> speedLimits;
    private List<TimeSlot> timeSlots;

    @JsonCreator
    public ThrottleScheduleModel(@JsonProperty("speedLimits") List<SpeedLimit> speedLimits, @JsonProperty("timeSlots") List<TimeSlot> timeSlots) {
        // Replacing null here lets callers iterate the lists without null checks.
        this.speedLimits = speedLimits == null ? new ArrayList<>() : speedLimits;
        this.timeSlots = timeSlots == null ? new ArrayList<>() : timeSlots;
    }

    public List<SpeedLimit> getSpeedLimits() {
        return speedLimits;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThrottleScheduleModel that = (ThrottleScheduleModel) o;

        if (speedLimits != null ? !speedLimits.equals(that.speedLimits) : that.speedLimits != null) return false;
        return timeSlots != null ? timeSlots.equals(that.timeSlots) : that.timeSlots == null;

    }

    @Override
    public int hashCode() {
        int result = speedLimits != null ? speedLimits.hashCode() : 0;
        result = 31 * result + (timeSlots != null ? timeSlots.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThrottleScheduleModel{" +
                "speedLimits=" + speedLimits +
                ", timeSlots=" + timeSlots +
                '}';
    }
}
