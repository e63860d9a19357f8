/*
 * Logs AppsFlyer conversion-data failures under the AppsFlyer tag, through Logger's gate.
 */
package tracking;

import com.appsflyer.AppsFlyerConversionListener;

import logging.Logger;

public class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataFail(String error) {
        Logger.log("AppsFlyer", "conversion data failed: " + error);
    }
}
