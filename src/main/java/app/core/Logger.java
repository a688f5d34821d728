/*
 * Writes debug-level Android log lines only after configure turns debugging on, and every tag
 * begins with the configured tag and a colon.
 */
package app.core;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled = false;
    public static String tag = "";

    public static void log(String message) {
        if (Logger.debugEnabled) {
            Log.d(Logger.tag + ":", message);
        }
    }

    /**
     * With tag "app" and _tag "event", the log tag is "app:event".
     */
    public static void log(String _tag, String message) {
        if (Logger.debugEnabled) {
            Log.d(Logger.tag + ":" + _tag, message);
        }
    }

    public static void configure(boolean dbgLog, String tag) {
        Logger.debugEnabled = dbgLog;
        Logger.tag = tag;
    }
}
