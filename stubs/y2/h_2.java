// Stands in for the data transport's logging helper: the platform Log does the work.
package y2;

import android.util.Log;

public final class h_2 {
    public static String r(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void j(String tag, String format, Object arg) {
        String logTag = r(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void l(String tag, String message, Throwable error) {
        Log.e(r(tag), message, error);
    }
}
