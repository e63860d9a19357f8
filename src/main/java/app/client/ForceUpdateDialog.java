/*
 * Update prompt that cannot be cancelled and whose positive button calls the activity's
 * startDownload. The listener is set on the button itself once the dialog shows, so a press does
 * not dismiss the dialog and the button can be pressed again. setProgress replaces the message
 * with a percentage.
 */
package app.client;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melnovio.client.MainActivity;

public class ForceUpdateDialog extends AlertDialog {
    public ForceUpdateDialog(MainActivity activity, String version) {
        super(activity);
        setCancelable(false);
        setTitle("New version " + version);
        setMessage("Please update.");
        setButton(BUTTON_POSITIVE, "Update", (DialogInterface.OnClickListener) null);
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> activity.startDownload()));
    }

    public void setProgress(int percent) {
        setMessage("Downloading: " + percent + "%");
    }
}
