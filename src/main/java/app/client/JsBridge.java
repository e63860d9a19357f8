/*
 * Constructing this bridge takes an activity but keeps no reference or state.
 */
package app.client;

import com.melnovio.client.MainActivity;

public class JsBridge {
    public JsBridge(MainActivity activity) {
    }
}
