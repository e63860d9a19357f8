package androidx.appcompat.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.client.DownloadTask;

public class w_2 extends BroadcastReceiver {
    private final DownloadTask task;

    public w_2(int id, DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == task.downloadId) {
            task.inProgress = false;
            task.completed = true;
            task.openFile(context);
        }
    }
}
