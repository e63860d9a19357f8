/*
 * Holds one app-wide ActivityResultRegistry in a mutable static field that every caller shares.
 */
package app;

import support.ActivityResultRegistry;

public class ActivityResultHolder {
    public static ActivityResultRegistry registry = new ActivityResultRegistry();
}
