/*
 * OkHttp callback for the update manifest. With id 0 it reads version and url and, when that
 * version is newer than the installed one, shows a ForceUpdateDialog on the UI thread. With any
 * other id it skips the version check and starts downloading url straight away. Request failures
 * and unreadable bodies are only logged.
 */
package app.client;

import com.melnovio.client.MainActivity;

import org.json.JSONObject;

import java.io.IOException;

import logging.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.DeviceUtils;

public class VersionCallback implements Callback {
    private final MainActivity activity;
    private final int id;

    public VersionCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.log("VersionCallback", "request failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Try-with-resources closes the response on every exit path, including the early return
        // and exceptions.
        try (Response r = response) {
            JSONObject json = new JSONObject(r.body().string());
            String url = json.getString("url");
            String version = id == 0 ? json.getString("version") : null;
            // compareVersions at or below 0 means the manifest is the same or older; e.g. equal
            // versions stop here with an up-to-date log.
            if (version != null && MainActivity.compareVersions(version, DeviceUtils.getAppVersion()) <= 0) {
                Logger.log("VersionCallback", "up to date: " + version);
                return;
            }
            // Activity fields and dialogs are touched only on the UI thread, since OkHttp calls
            // back on a worker thread.
            activity.runOnUiThread(() -> {
                activity.downloadUrl = url;
                if (version == null) {
                    activity.startDownload();
                } else {
                    activity.downloadCallback = new ForceUpdateDialog(activity, version);
                    activity.downloadCallback.show();
                }
            });
        } catch (Exception e) {
            Logger.log("VersionCallback", "bad response: " + e);
        }
    }
}
