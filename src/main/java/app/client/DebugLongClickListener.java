/*
 * Long-press handler that flips Logger's temporary switch, stores the new value under
 * temporarily_open in shared preferences, and toasts whether it is on or off.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

import logging.Logger;
import util.PrefsStore;

public class DebugLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        Logger.temporarilyOpen = !Logger.temporarilyOpen;
        PrefsStore.getPrefs().edit().putBoolean("temporarily_open", Logger.temporarilyOpen).apply();
        Toast.makeText(view.getContext(), "Temporary logging " + (Logger.temporarilyOpen ? "on" : "off"), Toast.LENGTH_SHORT).show();
        return true;
    }
}
