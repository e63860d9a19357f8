/*
 * Shared mutable state for one package download: progress flags, the DownloadManager and id, the
 * progress dialog and the completion receiver. openFile views the downloaded file's URI typed as
 * an Android package archive, with flags that allow starting from a non-activity context and grant
 * read access.
 */
package app.client;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

public class DownloadTask {
    public boolean inProgress;
    public boolean completed;
    public DownloadManager downloadManager;
    public long downloadId;
    public ForceUpdateDialog dialog;
    public DownloadReceiver receiver;

    public void onDownloadStarted() {
        inProgress = true;
    }

    public void openFile(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
