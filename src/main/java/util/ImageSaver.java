/*
 * Writes the base64 payload of a data URL to a timestamp-named PNG in the public Pictures
 * directory and asks the media scanner to index it. It then reports the path, or the error, in a
 * toast posted to the UI thread.
 */
package util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {
    public static volatile ImageSaver instance;

    public ImageSaver(int id) {
    }

    public void save(Activity activity, String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, System.currentTimeMillis() + ".png");
        String message;
        try {
            // Everything after the first comma is decoded; with no comma, indexOf gives -1 and the
            // whole string is decoded.
            byte[] png = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png);
            }
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            message = "Saved to " + file.getAbsolutePath();
        } catch (Exception e) {
            message = "Save failed: " + e;
        }
        String toast = message;
        activity.runOnUiThread(() -> Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show());
    }
}
