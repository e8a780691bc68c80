package com.nortarix.global_module.utils;

/**
 * Converts time spans to the unit a caller needs: milliseconds for handlers, seconds for fetch
 * intervals.
 */
public class Interval {

    public static long getMillisecondsFromSeconds(long seconds) {
        return seconds * 1000L;
    }

    public static long getSecondsFromSeconds(long seconds) {
        return seconds;
    }

    public static long getSecondsFromHours(long hours) {
        return hours * 60L * 60L;
    }
}
