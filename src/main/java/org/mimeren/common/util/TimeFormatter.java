package org.mimeren.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    /**
     * Milliseconds since the epoch as local date and time, e.g. "2026-12-13 09:30".
     */
    public static String format(long time) {
        // A new formatter each call, since one shared SimpleDateFormat is not thread safe. Uses
        // the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }
}
