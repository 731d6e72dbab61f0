package com.norvivia;

import android.util.Log;

import java.util.Locale;

/**
 * Logging helper class.
 * <p/>
 * to see logs of this class, you can use: {@code adb shell setprop log.tag.<tag>}
 */
public class VolleyLog
{
    public static String TAG = "XAsyncTask";

    /**
     * The flag indicates whether to use verbose logging
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void debug(String msg, Object... args)
    {
        // Verbose output only if the tag was loggable at VERBOSE when the class loaded, or DEBUG
        // was set by hand.
        if (DEBUG)
        {
            Log.v(TAG, buildMessage(msg, args));
        }
    }

    public static void error(String msg, Object... args)
    {
        Log.e(TAG, buildMessage(msg, args));
    }

    /**
     * Formatting log message with caller's info.
     */
    private static String buildMessage(String msg, Object... args)
    {
        // Java passes an empty array, not null, when no varargs are given, so formatting still
        // runs and a literal % must be escaped.
        if (args != null)
        {
            msg = String.format(Locale.US, msg, args);
        }
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        String caller = "<unknown>";
        for (int i = 2; i < trace.length; i++)
        {
            Class<?> clazz = trace[i].getClass();
            if (!clazz.equals(VolleyLog.class))
            {
                String callingClass = trace[i].getClassName();
                // Strips the package and then the outer-class prefix, so a.b.Outer$Inner becomes
                // Inner.
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + trace[i].getMethodName();
                break;
            }
        }
        // Produces lines like "[12] Inner.method: msg", where 12 is the logging thread's id.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }
}
