/*
 * Passes a sign-in ID token to the page by evaluating a script that calls
 * window.SpeedPackageThirdLoginCallback with type 2 and the token as id_token. The script's result
 * goes to EmptyValueCallback, which ignores it.
 */
package app.client;

import com.melnovio.client.MainActivity;

import strings.StringUtils;

public class LoginRunnable implements Runnable {
    private final MainActivity activity;
    private final String idToken;

    public LoginRunnable(MainActivity activity, String idToken, int id) {
        this.activity = activity;
        this.idToken = idToken;
    }

    @Override
    public void run() {
        String js = StringUtils.join("javascript:window.SpeedPackageThirdLoginCallback({type:2,payload:{id_token:'", idToken, "'}})");
        activity.webView.evaluateJavascript(js, new EmptyValueCallback(0));
    }
}
