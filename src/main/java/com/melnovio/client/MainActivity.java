/*
 * Hosts the app's web front end in a WebView built in code. It loads the first entry of
 * UrlBuilder.urlList plus a WebManager suffix once and exposes the "Android" and "jsBridge"
 * interfaces to the page. Native results return to the page as JavaScript: Google and LINE
 * sign-in, file-chooser picks and game closing come through onActivityResult, and other request
 * codes go to ActivityResultRegistry. It also saves images from data or blob URLs, downloads APKs
 * with DownloadManager, requests version data with OkHttp and reloads after long absences. The
 * activity joins WebManager.listeners in onCreate and leaves in onDestroy, under the same lock.
 */
package com.melnovio.client;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.webbridge.AdjustBridge;
import com.fy2.fbads.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.auth.LineLoginResult;

import app.client.ActivityRunnable;
import app.client.BaseActivity;
import app.client.DebugLongClickListener;
import app.client.DownloadPoller;
import app.client.DownloadReceiver;
import app.client.DownloadStartListener;
import app.client.DownloadTask;
import app.client.EmptyValueCallback;
import app.client.ForceUpdateDialog;
import app.client.JsBridge;
import app.client.LoginRunnable;
import app.client.NativeBridge;
import app.client.PermissionListener;
import app.client.SaveImageRunnable;
import app.client.UrlBuilder;
import app.client.VersionCallback;
import app.client.WebChromeHandler;
import app.client.WebClient;
import app.client.WebManager;
import app.ActivityResultHolder;

import logging.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import network.probe.HttpSupport;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import permission.PermissionChecker;

import strings.StringUtils;

import support.ActivityResultHandler;
import support.ActivityResultRegistry;

import util.DeviceUtils;
import util.DomainConfig;
import util.ImageSaver;
import util.UrlUtils;

public class MainActivity extends BaseActivity implements PermissionListener {
    /**
     * The main page; onBackPressed falls back to its history when no WebView sits on top.
     */
    public WebView webView;
    public View startPage;
    /**
     * Empty until loadWebUrl succeeds; once set, it blocks any later load.
     */
    public String currentUrl = "";
    /**
     * Zero, used as "no pending request code" and as an EmptyValueCallback argument.
     */
    public static final int NO_VALUE = 0;
    /**
     * Pending file-chooser callback; request 888 answers it once and clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageM;
    public RelativeLayout rootLayout;
    /**
     * Image URL waiting for storage permission; request 1001 saves and clears it.
     */
    public String pendingUrl = "";
    public final ArrayList<String> mDownloadList = new ArrayList<>();
    /**
     * startDownload does nothing while this is empty.
     */
    public String downloadUrl = "";
    public boolean isReady = false;
    /**
     * Current APK download: null, in progress or completed; startDownload branches on these
     * states.
     */
    public DownloadTask downloadTask;
    /**
     * Dialog attached to each new download task.
     */
    public ForceUpdateDialog downloadCallback;
    /**
     * Request code recorded by fetchConfig.
     */
    public int pendingRequestCode = NO_VALUE;
    /**
     * Set in onStop; because it starts at 0, the first onResume always passes the ten-minute check
     * and reloads.
     */
    public long lastPauseTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        rootLayout = findViewById(R.id.rl_root);
        rootLayout.setPadding(0, 0, 0, 0);
        startPage = findViewById(R.id.start_page);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("V:" + DeviceUtils.getAppVersion());
        // Long presses on the version label are handled by DebugLongClickListener.
        tvVersion.setOnLongClickListener(new DebugLongClickListener());
        // Built in code and added last, so it draws above the start page and fills the root
        // layout.
        webView = new WebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Removes the WebView marker from the user agent, e.g. "(Linux; Android 13; wv)" becomes
        // "(Linux; Android 13)".
        webSettings.setUserAgentString(webSettings.getUserAgentString().replaceAll("; wv", ""));
        webSettings.setMediaPlaybackRequiresUserGesture(false); // 允许自动播放音频，关闭音频因手势限制播放
        webSettings.setSupportZoom(false);


        //设置所有可以跨域
        try {
            // getMethod throws NoSuchMethodException instead of returning null, so a missing
            // method ends in that catch and setup continues.
            Method m = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
            if (m != null) {
                m.invoke(webSettings, true);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 注册一个下载监听
        webView.setDownloadListener(new DownloadStartListener(this, 0));

        webView.setWebChromeClient(new WebChromeHandler(1, this));
        webView.setWebViewClient(new WebClient(1, this));

        webView.getSettings().setJavaScriptEnabled(true);
        // The "Android" name must match the script in saveImage, which calls
        // Android.getBase64FromBlobData.
        webView.addJavascriptInterface(new NativeBridge(this), "Android");
        webView.addJavascriptInterface(new JsBridge(this), "jsBridge");

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);

        // Registered here and unregistered in onDestroy.
        AdjustBridge.registerAndGetInstance(getApplication(), webView);
        WebManager webManager = WebManager.getInstance();
        // The manager is locked because listeners is shared; onDestroy removes this activity under
        // the same lock.
        synchronized (webManager) {
            webManager.listeners.add(this);
        }
        // Runs last, after the settings, clients and bridges are attached.
        loadWebUrl();
    }

    public final void loadWebUrl() {
        // The lock and the emptiness check together make the load happen at most once, even if
        // another thread calls again.
        synchronized (this) {
            if (TextUtils.isEmpty(currentUrl)) {
                ArrayList<String> webDomains = UrlBuilder.urlList;
                // With no domain yet, nothing changes and currentUrl stays empty, so a later call
                // can try again.
                if (!webDomains.isEmpty()) {
                    currentUrl = webDomains.get(0);
                    // baseUrl takes the bare domain before the suffix is appended, and only when
                    // DomainConfig is disabled.
                    if (!DomainConfig.getInstance().enabled) {
                        //设置baseUrl
                        UrlBuilder.baseUrl = currentUrl;
                    }
                    String urlSuffix = WebManager.getInstance().buildUrlSuffix();
                    currentUrl += urlSuffix;
                    // WebView calls must run on the UI thread, so the load is posted through
                    // ActivityRunnable.
                    runOnUiThread(new ActivityRunnable(this, 1));
                    Logger.log("launcheTime", "加载webStart: "+ (System.currentTimeMillis() - AppClient.launchTime));
                    Logger.log("launcheTime", currentUrl);
                }
            }
        }
    }

    public final void saveImage(String url) {
        // Only base64 PNG data URLs are saved natively; any other data URL fails the blob test
        // below.
        if (url.startsWith("data:image/png;base64,")) {
            // ImageSaver is created lazily with double-checked locking, so concurrent callers
            // share one instance.
            if (ImageSaver.instance == null) {
                synchronized (ImageSaver.class) {
                    if (ImageSaver.instance == null) {
                        ImageSaver.instance = new ImageSaver(0);
                    }
                }
            }
            // save the base64 image in the background
            new Thread(new SaveImageRunnable(ImageSaver.instance, url, this, 3)).start();
        } else {
            try {
                // Only blob URLs go on; any other URL just prints a console message in the page.
                if (!url.startsWith("blob")) {
                    webView.loadUrl("javascript: console.log('It is not a Blob URL');");
                    return;
                }

                // A blob URL can only be read inside the page, so this script fetches it there,
                // turns it into a data URL and sends it back through
                // Android.getBase64FromBlobData.
                String js = "var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + url + "', true);" +
                        "xhr.setRequestHeader('Content-type','image/gif');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobFile = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobFile);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();";

                webView.loadUrl("javascript: " + js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPermissionResult(String permission, boolean isGranted) {
        // Only the two storage results are logged; other permissions are ignored.
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
                Logger.log("fxHou", "READ_EXTERNAL_STORAGE授权结果：" + isGranted);
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                Logger.log("fxHou", "WRITE_EXTERNAL_STORAGE授权结果：" + isGranted);
                break;
        }
    }

    // Compares dotted version strings: 1 if the first is newer, -1 if older, 0 if equal
    public static int compareVersions(String version1, String version2) {
        // Equal strings return at once; otherwise parts compare as numbers, so "1.10" against
        // "1.9" gives 1.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // Walks the shared prefix and stops at the first part that differs.
        int min = Math.min(parts1.length, parts2.length);
        int index = 0;
        int diff = 0;
        for (; index < min; index++) {
            // A non-numeric part such as "2b" makes parseInt throw NumberFormatException.
            diff = Integer.parseInt(parts1[index]) - Integer.parseInt(parts2[index]);
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            for (int j = index; j < parts1.length; j++) {
                if (Integer.parseInt(parts1[j]) > 0) {
                    return 1;
                }
            }
            for (; index < parts2.length; index++) {
                if (Integer.parseInt(parts2[index]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        return diff > 0 ? 1 : -1;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("MainActivity", "---------requestCode = " + requestCode + "      resultCode = " + resultCode);
        //google result
        if (requestCode == 10001) {
            // Request 10001 is Google sign-in; only a successful task passes its ID token to the
            // page through LoginRunnable on the UI thread, and failures are only logged.
            GoogleSignInAccount acct = null;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Logger.log("MainActivity", "handleGoogleSignInResult:" + task.isSuccessful());
            try {
                // Google Sign In was successful
                if (task.isSuccessful()) {
                    acct = task.getResult(ApiException.class);
                    Log.e("MainActivity", "handleGoogleSignInResult: token received");
                    runOnUiThread(new LoginRunnable(this, acct.getIdToken(), 0));
                }
            } catch (Exception e) {
                Logger.log("MainActivity", "handleGoogleSignInResult:error" + e.getMessage());
            }
        } else if (requestCode == 10002) {
            // nothing to do for this request code
        }
        //line result
        else if (requestCode == 10003) {

            LineLoginResult result;
            // Null data or a missing extra become error results, so the switch below always has a
            // result.
            if (data == null) {
                result = LineLoginResult.error("Callback intent is null");
            } else {
                result = data.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = LineLoginResult.error("Authentication result is not found.");
                }
            }

            // Branches on the code's position in its enum: 0 sends the access token to the page, 1
            // logs a user cancel, anything else logs the error data.
            switch (result.code.ordinal()) {
                case 0:
                    // The token is placed in single quotes inside a call to
                    // window.SpeedPackageThirdLoginCallback with type 6.
                    String js = StringUtils.join("javascript:window.SpeedPackageThirdLoginCallback({type:6,payload:{access_token:'",
                            result.credential.accessToken,
                            "'}})");
                    webView.evaluateJavascript(js, new EmptyValueCallback(1));
                    break;
                case 1:
                    Logger.log("LINE_ERROR", "LINE Login Canceled by user.");
                    break;
                default:
                    Logger.log("LINE_ERROR", "Login FAILED!");
                    Logger.log("LINE_ERROR", result.errorData.toString());
                    break;
            }
        } else if (requestCode == 888) {
            // Request 888 answers the file chooser; with no pending callback there is nothing to
            // answer.
            if (null == mUploadMessageM) return;
            // A cancel or an intent without data yields null, which takes the branch that still
            // answers the callback with null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                if (mUploadMessageM != null)
                    mUploadMessageM.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mUploadMessageM = null;
            } else {
                // 尽量要调用这个方法，如果不调用的话，下次再次点击上传会没有反应
                if (mUploadMessageM != null)
                    mUploadMessageM.onReceiveValue(null);
                mUploadMessageM = null;
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Request 1 with RESULT_OK tells the page to close its game, if the WebView still
            // exists.
            if (webView == null) {
                return;
            }
            Log.e("MainActivity", "---------下分成功-----");
            webView.evaluateJavascript("javascript:window.closeGame()", new EmptyValueCallback(NO_VALUE));

        } else if (requestCode == 10086) {
            // Request 10086 runs startDownload again.
            startDownload();
        } else {
            // Other codes go to ActivityResultRegistry: its own handlers first, then shared
            // handlers read under LOCK; with no registry or handler the result is dropped.
            ActivityResultRegistry registry = ActivityResultHolder.registry;
            if (registry != null) {
                ActivityResultHandler handler = registry.handlers.get(requestCode);
                if (handler == null) {
                    ActivityResultHandler sharedHandler;
                    synchronized (ActivityResultRegistry.LOCK) {
                        sharedHandler = ActivityResultRegistry.sharedHandlers.get(requestCode);
                    }
                    if (sharedHandler != null) {
                        sharedHandler.onResult(resultCode, data);
                    }
                } else {
                    handler.onResult(resultCode, data);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A WebView on top of the root layout goes back in its own history or, at its first page,
        // is removed.
        if (rootLayout.getChildCount() > 1) {
            // 获取最上层的 View
            View topView = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            if (topView instanceof WebView) {
                WebView topWebView = (WebView) topView;
                if (topWebView.canGoBack()) {
                    topWebView.goBack();
                } else {
                    rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
                }
                return;
            }
        }
        // Otherwise the main page goes back, and at its first page the default back handling runs.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        // Pairs with Adjust.onPause in onPause.
        Adjust.onResume();
        super.onResume();
        // Reloads when more than 600,000 ms have passed since onStop, e.g. after 11 minutes away;
        // the stamp is then reset.
        if(System.currentTimeMillis() - lastPauseTime > 10 * 60 * 1000){ // 10分钟后再打开
            webView.reload();
            lastPauseTime = System.currentTimeMillis();
        }
    }

    public final void startDownload() {
        // An active download blocks a new one and a finished one is opened instead; a task in
        // neither state leads to a fresh download.
        if (downloadTask != null) {
            if (!downloadTask.inProgress) {
                if (downloadTask.completed) {
                    downloadTask.openFile(this);
                    return;
                }
            } else {
                return;
            }
        }
        // The app label becomes the notification title, or stays "" if the lookup fails.
        String appNameVersion = "";
        try {
            PackageManager packageManager = AppClient.context.getPackageManager();
            ApplicationInfo applicationInfo = AppClient.context.getApplicationInfo();
            appNameVersion = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a URL nothing starts and any existing task is kept.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // 开始下载
        DownloadTask task = new DownloadTask();
        downloadTask = task;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(appNameVersion);
        request.setDescription("");
        // Named by the current time in ms inside the app's external Downloads folder, so each
        // download gets a new file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + ".apk");
        request.setDestinationUri(Uri.fromFile(file));
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        task.downloadManager = (DownloadManager) getSystemService("download");
        // enqueue returns the id that is stored on the task.
        task.downloadId = task.downloadManager.enqueue(request);
        task.completed = false;
        // Progress polling runs on its own thread.
        new Thread(new DownloadPoller(10, task, this)).start();
        task.onDownloadStarted();
        task.dialog = downloadCallback;
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        task.receiver = new DownloadReceiver(3, task);
        // The receiver is kept on the task so onDestroy can unregister it.
        registerReceiver(task.receiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onResume reads this stamp to decide whether to reload.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public final void onDestroy() {
        AdjustBridge.unregister();
        super.onDestroy();
        // Unregisters the completion receiver added in startDownload and drops the task.
        if (downloadTask != null) {
            DownloadReceiver receiver = downloadTask.receiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            downloadTask = null;
        }
        // Removes this activity under the same lock used to add it in onCreate.
        WebManager webManager = WebManager.getInstance();
        synchronized (webManager) {
            webManager.listeners.remove(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1001 rechecks the permission instead of reading grantResults: READ_MEDIA_IMAGES
        // on Android 13 and later, WRITE_EXTERNAL_STORAGE before that.
        if (requestCode == 1001) {
            boolean granted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                granted = PermissionChecker.check(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = PermissionChecker.check(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            }
            // A granted check resumes the image save deferred in pendingUrl, and clearing it makes
            // the save run once.
            if (granted && !TextUtils.isEmpty(pendingUrl)) {
                saveImage(pendingUrl);
                pendingUrl = "";
            }
        }
    }

    public final void fetchConfig(int requestCode) {
        // Recorded even when no request is sent.
        pendingRequestCode = requestCode;
        // Needs a base URL and a valid download URL; otherwise nothing is sent.
        if (!TextUtils.isEmpty(UrlBuilder.baseUrl)) {
            if (UrlUtils.isValidUrl(UrlBuilder.downloadUrl())) {
                // Removing User-Agent before adding it leaves exactly one such header; each call
                // gets a fresh x-request-id, and VersionCallback with argument 1 handles the
                // reply.
                Request request = new Request.Builder()
                        .url(UrlBuilder.downloadUrl())
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", HttpSupport.getUserAgent())
                        .addHeader("x-request-id", DeviceUtils.newRequestId())
                        .build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new VersionCallback(this, 1));
            }
        }
    }

    public final void checkForUpdate() {
            ArrayList<String> fileList = UrlBuilder.fileList;
            // Stays null when fileList is empty; the request is sent only if UrlUtils.isValidUrl
            // accepts the URL.
            String versionUrl = null;
            if (!fileList.isEmpty()) {
                // The time parameter makes each URL unique, e.g. first entry +
                // "/speedpackage/version.json?time=" + current ms, so a cached copy is not reused.
                versionUrl = fileList.get(0) + "/speedpackage/version.json" + "?time=" + System.currentTimeMillis();
            }
            if (UrlUtils.isValidUrl(versionUrl)) {
                // 联网检查更新
                Request request = new Request.Builder()
                        .url(versionUrl)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", HttpSupport.getUserAgent())
                        .addHeader("x-request-id", DeviceUtils.newRequestId())
                        .build();
                OkHttpClient client = new OkHttpClient();
                // Same request shape as fetchConfig, but VersionCallback gets argument 0.
                client.newCall(request).enqueue(new VersionCallback(this, 0));
            }
    }
}
