/*
 * Calls ImageSaver.save with the stored activity and URL when run, so the save can be handed to
 * another thread or handler.
 */
package app.client;

import android.app.Activity;

import util.ImageSaver;

public class SaveImageRunnable implements Runnable {
    private final ImageSaver imageSaver;
    private final String url;
    private final Activity activity;

    public SaveImageRunnable(ImageSaver imageSaver, String url, Activity activity, int id) {
        this.imageSaver = imageSaver;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run() {
        imageSaver.save(activity, url);
    }
}
