/*
 * Broadcast receiver that acts only on completion broadcasts carrying its task's download id: it
 * clears inProgress, sets completed and launches the task's openFile intent.
 */
package app.client;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {
    private final DownloadTask task;

    public DownloadReceiver(int id, DownloadTask task) {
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
