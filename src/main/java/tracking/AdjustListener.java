/*
 * Adjust attribution listener that logs each changed attribution under the Adjust tag, through
 * Logger's gate.
 */
package tracking;

import android.app.Application;

import com.adjust.sdk.OnAttributionChangedListener;

import logging.Logger;

public class AdjustListener implements OnAttributionChangedListener {
    public AdjustListener(Application application) {
    }

    @Override
    public void onAttributionChanged(String attribution) {
        Logger.log("Adjust", "attribution: " + attribution);
    }
}
