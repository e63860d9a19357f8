/*
 * Application entry point whose onCreate starts the attribution, install-referrer, push and
 * crash-reporting libraries from manifest meta-data. It then decides whether Logger output is
 * shown, restores the saved web and hotfix domain lists from PrefsStore into DomainConfig, and
 * starts DomainFetcher. The static context and launchTime it sets are read elsewhere; MainActivity
 * uses launchTime to log how long the first page load took.
 */
package com.melnovio.client;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.internal.m_2;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.CallbackState;
import com.bugsnag.android.Client;
import com.bugsnag.android.Configuration;
import com.engagelab.privates.common.global.MTGlobal;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;

import app.SiteCodeErrorHook;
import app.client.UrlBuilder;

import config.LogSettings;

import logging.Logger;

import java.util.concurrent.Executors;

import lifecycle.LifecycleTracker;

import tracking.AdjustListener;
import tracking.AppsFlyerListener;

import network.probe.DomainFetcher;

import support.InstallReferrerListener;

import util.DomainConfig;
import util.PrefsStore;

public class AppClient extends Application {
    /**
     * Application context, null until onCreate runs; it is assigned first so later steps can pass
     * it to UrlBuilder to read manifest meta-data.
     */
    public static Context context;
    /**
     * A no-argument Handler binds to the looper of the thread that initializes this class.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Stays 0 until SDK setup in onCreate finishes.
     */
    public static Long launchTime = 0L;

    @Override
    public final void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Runs an m_2 task on a new cached pool, off the main thread.
        Executors.newCachedThreadPool().execute(new m_2(18));

        String appsFlyerkey = UrlBuilder.getMetaString(this, "appsFlyerKey");
        AppsFlyerLib.getInstance().init(appsFlyerkey, new AppsFlyerListener(), this);
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().setDebugLog(true);
        LogSettings.logType = UrlBuilder.getMetaInt(context, "appsFlyerLogType");

        String adjustId = UrlBuilder.getMetaString(context, "adjustId");
        AdjustConfig config = new AdjustConfig(this, adjustId, AdjustConfig.ENVIRONMENT_PRODUCTION);

        config.setOnAttributionChangedListener(new AdjustListener(this));
        config.setLogLevel(LogLevel.VERBOSE);
        // Registered in onCreate, before any activity starts, so the tracker gets callbacks for
        // every activity.
        registerActivityLifecycleCallbacks(new LifecycleTracker());

        Adjust.onCreate(config);
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        InstallReferrerListener installListener = new InstallReferrerListener(this, this);
        // The connection is asynchronous; the referrer result arrives later in
        // InstallReferrerListener.
        referrerClient.startConnection(installListener);

        MTCorePrivatesApi.configDebugMode(this, false);

        MTPushPrivatesApi.init(this);
        MTGlobal.setCountryCode("US");

        // Bugsnag setup with the site code attached
        PrefsStore bugsnagConfig;
        try {
            // Any failure to read the manifest is rethrown, so startup stops instead of running
            // without crash reporting.
            bugsnagConfig = LogSettings.loadConfig(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (Exception e) {
            throw new IllegalStateException("Bugsnag is unable to read config from manifest.", e);
        }
        // Every lowercase "s" is removed, e.g. "s105" becomes "105".
        String siteCodeTag = UrlBuilder.getMetaString(this, "siteCode").replace("s", "");
        SiteCodeErrorHook siteCodeHook = new SiteCodeErrorHook(siteCodeTag);
        CallbackState callbackState = ((Configuration) bugsnagConfig.delegate).callbackState;
        // The callback counter is bumped only when add reports that the hook was actually added.
        if (callbackState.onErrorTasks.add(siteCodeHook)) {
            callbackState.addedCallbacks.increment();
        }
        // The client is created once under Bugsnag.lock; a repeat logs a warning and keeps the
        // existing client.
        synchronized (Bugsnag.lock) {
            if (Bugsnag.client == null) {
                Bugsnag.client = new Client(this, bugsnagConfig);
            } else {
                Bugsnag.getClient().logger.w("Multiple Bugsnag.start calls detected. Ignoring.");
            }
        }

        // Taken after SDK setup, so elapsed times logged later count from here, not from process
        // start.
        launchTime = System.currentTimeMillis();
        Logger.log("launcheTime", "start: " + launchTime);

        try {
            int evntype = UrlBuilder.getMetaInt(context, "evntype");
            // 格式化siteCode,将包含s去掉
            String siteCode = UrlBuilder.getMetaString(context, "siteCode").replace("s", "");
            // With evntype 4, logs show only for site codes 105 and 5001 (e.g. "s5001"); any other
            // evntype shows logs.
            if (evntype == 4) {
                if ("105".equals(siteCode) || "5001".equals(siteCode)) {
                    Logger.SHOW_LOG = true;
                } else {
                    Logger.SHOW_LOG = false;
                }
            } else {
                Logger.SHOW_LOG = true;
            }
            // If reading meta-data throws, the catch leaves SHOW_LOG and temporarilyOpen
            // unchanged.
            Logger.temporarilyOpen = PrefsStore.getPrefs().getBoolean("temporarily_open", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DomainConfig domainConfig = DomainConfig.getInstance();
        // Saved domains form one string joined by "#@#"; empty pieces are skipped, so
        // "a.com#@##@#b.com" adds only a.com and b.com.
        String webDoamin = PrefsStore.getPrefs().getString("web_domain", "");
        if (!TextUtils.isEmpty(webDoamin)) {
            String[] split = webDoamin.split("#@#");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    domainConfig.webDomains.add(s);
                }
            }
        }
        String hotDoamin = PrefsStore.getPrefs().getString("hotfix_domain", "");
        if (!TextUtils.isEmpty(hotDoamin)) {
            String[] split = hotDoamin.split("#@#");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    domainConfig.hotfixDomains.add(s);
                }
            }
        }
        // Fetching starts only after both saved lists are in DomainConfig.
        DomainFetcher domainFetcher = new DomainFetcher();
        domainFetcher.pollWebDomain();
        domainFetcher.pollHotfixDomain();
        domainFetcher.fetchWebHostConfig();
    }
}
