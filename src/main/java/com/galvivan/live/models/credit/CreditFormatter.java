/*
 * Shortens a long count into text with a K, M, G, T, P or E suffix for each power of a thousand,
 * keeping one decimal only when the shortened number is below 10. format starts shortening at 1000
 * and formatForLiveView at 10000; both read the same static suffix table.
 */
package com.galvivan.live.models.credit;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CreditFormatter {
    /**
     * Each key is the power of 1000 where its suffix begins; the TreeMap keeps keys sorted so
     * floorEntry can find the right band.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<> ();
    static {
        suffixes.put(1000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest key not above value; because value is at least 1000 here,
        // an entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Example: 1500 / (1000 / 10) = 15, giving 1.5K; 12345 gives 123, giving 12K.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // 1000 gives truncated 10, and 1.0 equals 1, so there is no decimal and the result is 1K;
        // 123 fails the under-100 test and drops its tenths.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);

        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static String formatForLiveView(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative inputs go through format, so they use its 1000 threshold rather than 10000.
        if (value < 0) return "-" + format(-value);
        // 9999 stays 9999 and 10000 gives truncated 100, so 10K; K values never show a decimal
        // here, while 1_500_000 still gives 1.5M.
        if (value < 10000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);

        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
