/*
 * Reads HOUR_OF_DAY from a Calendar in the default time zone; for example, 2:30 pm gives 14.
 */
package com.prilatec.plugin.a;

import java.util.Calendar;

/**
 * Clock.
 */
public class TimeUtil {
    /** The current hour of the day, 0-23. */
    public static long currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
