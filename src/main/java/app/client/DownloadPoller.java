/*
 * Background loop that asks DownloadManager every 500 ms for one download's status and byte counts
 * and pushes the percentage to the task's dialog on the UI thread. It stops after a poll that
 * reads success or failure, or when interrupted while sleeping. A failed poll clears the task's
 * inProgress flag; on success that flag is left to DownloadReceiver, which also opens the file.
 */
package app.client;

import android.app.DownloadManager;
import android.database.Cursor;

import com.melnovio.client.MainActivity;

public class DownloadPoller implements Runnable {
    private final DownloadTask task;
    private final MainActivity activity;

    public DownloadPoller(int id, DownloadTask task, MainActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(task.downloadId);
        int status = DownloadManager.STATUS_RUNNING;
        while (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
            long done = 0;
            long total = 0;
            // Each pass starts as failed, so an empty cursor for this id ends the loop instead of
            // polling forever.
            status = DownloadManager.STATUS_FAILED;
            try (Cursor cursor = task.downloadManager.query(query)) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }
            }
            boolean failed = status == DownloadManager.STATUS_FAILED;
            // Guards against division by zero while the total is not known; e.g. 80 of 200 bytes
            // gives 80 * 100 / 200 = 40.
            int percent = total > 0 ? (int) (done * 100 / total) : 0;
            // Posts a UI update every pass; the values go in as effectively final locals captured
            // by the lambda.
            activity.runOnUiThread(() -> {
                if (task.dialog != null) {
                    task.dialog.setProgress(percent);
                }
                if (failed) {
                    task.inProgress = false;
                }
            });
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
