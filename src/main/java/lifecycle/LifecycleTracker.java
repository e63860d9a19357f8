/*
 * Lifecycle callbacks that log each activity event with the milliseconds elapsed since
 * AppClient.launchTime, under the launcheTime tag, through Logger. Nothing appears unless one of
 * Logger's switches is on.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melnovio.client.AppClient;

import logging.Logger;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static void log(Activity activity, String event) {
        // Message form is the activity's toString, the event and the elapsed time; e.g. an event
        // 350 ms after launch ends in "created: 350".
        Logger.log("launcheTime", activity + " " + event + ": " + (System.currentTimeMillis() - AppClient.launchTime));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "saveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
