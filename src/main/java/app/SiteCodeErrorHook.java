/*
 * Adds the siteCode given at construction to each event map it accepts, replacing any siteCode
 * entry already there.
 */
package app;

import java.util.Map;
import java.util.function.Consumer;

public class SiteCodeErrorHook implements Consumer<Map<String, Object>> {
    private final String siteCode;

    public SiteCodeErrorHook(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public void accept(Map<String, Object> event) {
        event.put("siteCode", siteCode);
    }
}
