package androidx.appcompat.widget;

import android.app.Application;

import com.adjust.sdk.OnAttributionChangedListener;

import logging.Logger;

public class r2_2 implements OnAttributionChangedListener {
    public r2_2(Application application) {
    }

    @Override
    public void onAttributionChanged(String attribution) {
        Logger.log("Adjust", "attribution: " + attribution);
    }
}
