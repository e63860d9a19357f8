package androidx.appcompat.widget;

import android.app.Activity;

import util.ImageSaver;

public class q0_2 implements Runnable {
    private final ImageSaver imageSaver;
    private final String url;
    private final Activity activity;

    public q0_2(ImageSaver imageSaver, String url, Activity activity, int id) {
        this.imageSaver = imageSaver;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run() {
        imageSaver.save(activity, url);
    }
}
