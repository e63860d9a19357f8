/*
 * Lazily built singleton of web and hotfix domain sets, filled from manifest metadata split on
 * #@#. LinkedHashSet keeps the metadata order that probes follow and drops duplicates. The
 * synchronized getter stops two threads from building separate instances.
 */
package util;

import com.melnovio.client.AppClient;

import java.util.Collections;
import java.util.LinkedHashSet;

import app.client.UrlBuilder;

public class DomainConfig {
    private static DomainConfig instance;
    public final LinkedHashSet<String> webDomains = new LinkedHashSet<>();
    public final LinkedHashSet<String> hotfixDomains = new LinkedHashSet<>();
    public boolean enabled;

    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = new DomainConfig();
            Collections.addAll(instance.webDomains, UrlBuilder.getMetaString(AppClient.context, "web_domain").split("#@#"));
            Collections.addAll(instance.hotfixDomains, UrlBuilder.getMetaString(AppClient.context, "hotfix_domain").split("#@#"));
        }
        return instance;
    }
}
