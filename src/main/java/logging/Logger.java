/*
 * Debug logging gate: messages reach Log.d only while SHOW_LOG or temporarilyOpen is true.
 */
package logging;

import android.util.Log;

public class Logger {
    public static boolean SHOW_LOG = false;
    public static boolean temporarilyOpen = false;

    public static void log(String tag, String msg) {
        if (SHOW_LOG || temporarilyOpen) {
            Log.d(tag, msg);
        }
    }
}
