/*
 * Hand-builds Base64 schedule bytes and checks that SlottedWeeklyScheduleModel.createFromBase64
 * decodes them into a 7 by 96 grid. It must raise CompressionException for a length header that
 * disagrees with the data, for input shorter than the header, or for an eighth day.
 */
package com.talrotro.converter.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class SlottedWeeklyScheduleModelTest {

    /** Base64 of a header (one byte, then the total length little-endian) followed by the day entries. */
    private static String encode(int... days) {
        // Five header bytes come first: a leading 1, the total length in byte 1, and zeros in
        // bytes 2 to 4. For encode(4, 32, 0, 64, 1, 2, 96, 2) that is 13 bytes with 13 in the
        // length byte.
        byte[] bytes = new byte[5 + days.length];
        bytes[0] = 1;
        bytes[1] = (byte) bytes.length;
        for (int i = 0; i < days.length; i++) {
            bytes[5 + i] = (byte) days[i];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    void decodesRunLengthDaysIntoSevenTimesNinetySixBuckets() throws CompressionException {
        // day 0: 32 slots of 0 then 64 slots of 1; day 1: 96 slots of 2; the other days stay empty
        byte[][] buckets = SlottedWeeklyScheduleModel.createFromBase64(encode(4, 32, 0, 64, 1, 2, 96, 2))
                .getEntryBuckets();

        // In the arguments above, day 0 has a byte count of 4 followed by the pairs (32, 0) and
        // (64, 1), and day 1 has a count of 2 followed by (96, 2). So only slots 32 to 95 of day 0
        // and all of day 1 are non-zero.
        byte[][] expected = new byte[7][96];
        Arrays.fill(expected[0], 32, 96, (byte) 1);
        Arrays.fill(expected[1], (byte) 2);
        assertArrayEquals(expected, buckets);
    }

    @Test
    void wrongLengthHeaderTooFewBytesOrAnEighthDayAreRejected() {
        // The header claims 9 bytes but only 8 are present.
        String wrongLength = Base64.getEncoder().encodeToString(new byte[] {1, 9, 0, 0, 0, 2, 96, 1});
        // Four bytes, fewer than the five-byte header.
        String tooShort = Base64.getEncoder().encodeToString(new byte[] {1, 4, 0, 0});
        // The third input holds eight zero-count days, one more than the week holds.
        for (String schedule : new String[] {wrongLength, tooShort, encode(0, 0, 0, 0, 0, 0, 0, 0)}) {
            assertThrows(CompressionException.class, () -> SlottedWeeklyScheduleModel.createFromBase64(schedule));
        }
    }
}
