/*
 * Maps request codes to result handlers: one map per registry instance, plus one static map shared
 * by all instances.
 */
package support;

import java.util.HashMap;

public class ActivityResultRegistry {
    public static final Object LOCK = new Object();
    public static final HashMap<Integer, ActivityResultHandler> sharedHandlers = new HashMap<>();
    public final HashMap<Integer, ActivityResultHandler> handlers = new HashMap<>();
}
