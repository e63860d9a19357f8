/*
 * Probes candidate domains over HTTP on new background threads. pollWebDomain and pollHotfixDomain
 * try every configured domain in set order, then append the ones that answered to
 * UrlBuilder.urlList or fileList; the web poll also asks each registered activity to load.
 * fetchWebHostConfig stores the domain lists from the first domain.json it can fetch in
 * preferences. Every request replaces the user agent with the WebView default and adds a fresh
 * x-request-id.
 */
package network.probe;

import com.melnovio.client.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

import app.client.UrlBuilder;
import app.client.WebManager;
import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.DeviceUtils;
import util.DomainConfig;
import util.PrefsStore;

public class DomainFetcher {
    private final OkHttpClient client = new OkHttpClient();

    public void pollWebDomain() {
        new Thread(() -> poll(DomainConfig.getInstance().webDomains, UrlBuilder.urlList, WebManager.getInstance().listeners)).start();
    }

    public void pollHotfixDomain() {
        new Thread(() -> poll(DomainConfig.getInstance().hotfixDomains, UrlBuilder.fileList, new ArrayList<>())).start();
    }

    public void fetchWebHostConfig() {
        new Thread(() -> {
            // Hotfix domains are tried in order, and the loop stops at the first body fetched,
            // even if its JSON then fails to parse.
            for (String domain : DomainConfig.getInstance().hotfixDomains) {
                String body = get(domain + "/speedpackage/domain.json");
                if (body != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        PrefsStore.getPrefs().edit().putString("web_domain", join(json.getJSONArray("web_domain")))
                                .putString("hotfix_domain", join(json.getJSONArray("hotfix_domain"))).apply();
                    } catch (Exception e) {
                        Logger.log("DomainFetcher", "bad domain.json: " + e);
                    }
                    return;
                }
            }
        }).start();
    }

    private void poll(Collection<String> domains, ArrayList<String> reachable, ArrayList<MainActivity> listeners) {
        // Probes run before the lock is taken, so slow or dead domains do not hold it; a domain
        // that fails simply stays out of the list.
        ArrayList<String> answered = new ArrayList<>();
        for (String domain : domains) {
            if (get(domain) != null) {
                answered.add(domain);
            }
        }
        // Appending and notifying happen together while the WebManager singleton is locked, so
        // other code that locks it sees both or neither.
        synchronized (WebManager.getInstance()) {
            reachable.addAll(answered);
            for (MainActivity activity : listeners) {
                activity.loadWebUrl();
            }
        }
    }

    private String get(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).removeHeader("User-Agent")
                .addHeader("User-Agent", HttpSupport.getUserAgent()).addHeader("x-request-id", DeviceUtils.newRequestId()).build()).execute()) {
            // A non-2xx status and any exception both give null, which callers treat as
            // unreachable.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            Logger.log("DomainFetcher", url + " failed: " + e);
            return null;
        }
    }

    private static String join(JSONArray domains) throws Exception {
        String[] list = new String[domains.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = domains.getString(i);
        }
        // Uses the same #@# separator DomainConfig splits on; e.g. ["a", "b"] becomes a#@#b.
        return String.join("#@#", list);
    }
}
