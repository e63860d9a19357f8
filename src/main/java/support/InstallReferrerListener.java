/*
 * Logs each setup response code it receives under the InstallReferrer tag, through Logger's gate.
 */
package support;

import android.app.Application;
import android.content.Context;

import java.util.function.IntConsumer;

import logging.Logger;

public class InstallReferrerListener implements IntConsumer {
    public InstallReferrerListener(Context context, Application application) {
    }

    @Override
    public void accept(int responseCode) {
        Logger.log("InstallReferrer", "setup finished: " + responseCode);
    }
}
