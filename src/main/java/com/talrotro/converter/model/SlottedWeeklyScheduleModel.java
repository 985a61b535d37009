/*
 * Decodes a Base64 string into a weekly grid of seven days by 96 byte slots, using a run-length
 * format. createFromBase64 decodes the text, and createFromCompressedEntries checks the header
 * length, then expands each day's block of count/value pairs into that day's row. A bad length, an
 * eighth day or a run past the row's end throws CompressionException. getEntryBuckets hands out a
 * row-by-row copy of the grid.
 */
package com.talrotro.converter.model;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public class SlottedWeeklyScheduleModel {
    private static final int MINUTE_COUNT = 24 * 60; //1440
    private static final int DAY_COUNT = 7;
    private final byte[][] entryBuckets = new byte[DAY_COUNT][96];

    public static SlottedWeeklyScheduleModel createFromBase64(String selectedTimeSlots) throws CompressionException {
        byte[] compressedEntries = Base64.getDecoder().decode(selectedTimeSlots.getBytes(StandardCharsets.UTF_8));
        return createFromCompressedEntries(compressedEntries, new SlottedWeeklyScheduleModel());
    }

    private static SlottedWeeklyScheduleModel createFromCompressedEntries(byte[] compressedEntries, SlottedWeeklyScheduleModel result) throws CompressionException {
        if (result == null) {
            result = new SlottedWeeklyScheduleModel();
        }
        // Slots not covered by any run must read as zero, so the grid is cleared first.
        result.clearEntries();
        if (compressedEntries.length < 5)
            throw new CompressionException("invalid compressed entries");
        // total length is stored little-endian in bytes 1..4
        int len = 0;
        len |= (compressedEntries[4] & 0xFF) << 24;
        len |= (compressedEntries[3] & 0xFF) << 16;
        len |= (compressedEntries[2] & 0xFF) << 8;
        len |= (compressedEntries[1] & 0xFF);
        if (len != compressedEntries.length)
            throw new CompressionException("invalid compressed entries");
        int compressedIdx = 5;
        // Blocks fill days in order from day 0, and the loop ends when the input is used up, so
        // fewer than seven blocks leave later days zero.
        for (byte day = 0; compressedIdx < len; ++day) {
            if (day >= DAY_COUNT)
                throw new CompressionException("invalid compressed entries");
            byte targetIdx = 0;

            // Each day block starts with a one-byte length of its pairs, for example 4 for two
            // pairs.
            int dayBufLen = (compressedEntries[compressedIdx++] & 0xFF);
            // Last index of this day's block; a length of 0 makes the end fall before the start,
            // so the day gets no pairs.
            int dayCompIdxEnd = compressedIdx + dayBufLen - 1;
            if (dayCompIdxEnd >= len)
                throw new CompressionException("invalid compressed entries");

            // run-length pairs: repeat count followed by value
            while (compressedIdx <= dayCompIdxEnd) {
                if (compressedIdx + 1 >= len)
                    throw new CompressionException("invalid compressed entries");
                int repeatCount = compressedEntries[compressedIdx++] & 0xFF;
                byte value = compressedEntries[compressedIdx++];
                // For example, count 10 and value 3 at slot 0 fill slots 0 through 9; a count of 0
                // writes nothing.
                int targetIdxEnd = targetIdx + repeatCount - 1;
                while (targetIdx <= targetIdxEnd) {
                    // targetIdx is a byte, so counting past 127 wraps negative and is rejected
                    // here, as is any slot past 95.
                    if (targetIdx < 0 || targetIdx >= result.entryBuckets[day].length)
                        throw new CompressionException("invalid compressed entries");
                    result.entryBuckets[day][targetIdx++] = value;
                }
            }
        }
        return result;
    }

    private void clearEntries() {
        for (byte[] bucket : entryBuckets)
            for (int i = 0; i < bucket.length; ++i) bucket[i] = 0;
    }

    public byte[][] getEntryBuckets() {
        // Each row is copied, so changes to the returned arrays do not reach this model.
        byte[][] clone = new byte[entryBuckets.length][entryBuckets[0].length];
        for (int i = 0; i < entryBuckets.length; i++) {
            clone[i] = Arrays.copyOf(entryBuckets[i], entryBuckets[i].length);
        }
        return clone;
    }
}
