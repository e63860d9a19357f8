package com.melnovio.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.webkit.*;
import android.widget.TextView;

import com.fy2.fbads.R;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.ActivityResultHolder;
import app.client.*;
import logging.Logger;
import network.probe.DomainFetcher;
import support.ActivityResultRegistry;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity activity;

    @Before
    public void awaitStart() throws Exception {
        // The probes start when the application is created, so the lists fill asynchronously;
        // waitFor runs main-thread work while it polls.
        waitFor(() -> !UrlBuilder.fileList.isEmpty() && !UrlBuilder.urlList.isEmpty() && PrefsStore.getPrefs().contains("web_domain"));
        activity = launch();
    }

    @After
    public void reset() {
        UrlBuilder.urlList.clear();
        UrlBuilder.fileList.clear();
        // Clearing the singleton makes the next getInstance read manifest metadata again.
        org.robolectric.util.ReflectionHelpers.setStaticField(DomainConfig.class, "instance", null);
        com.bugsnag.android.Bugsnag.client = null;
        // Preferences are not cleared, so a stored temporarily_open value carries into restart().
        Logger.temporarilyOpen = false;
    }

    /**
     * Reruns Application.onCreate in the same process after clearing static state, to act as a new
     * start.
     */
    private void restart() throws Exception {
        reset();
        RuntimeEnvironment.getApplication().onCreate();
        awaitStart();
    }

    private static MainActivity launch() {
        // setup runs create, start and resume and makes the screen visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private String evaluated(int requestCode, int resultCode, Intent data) {
        activity.onActivityResult(requestCode, resultCode, data);
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls about 20 ms apart, roughly ten seconds, before the test fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            // Idling runs main-looper work posted from background threads, such as runOnUiThread
            // blocks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startsFromManifestAndLoadsFirstDomain() throws Exception {
        // The launcher entry declared in the manifest must resolve to the main screen.
        Intent launcher = AppClient.context.getPackageManager().getLaunchIntentForPackage("com.fy2.fbads");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("WebView loaded " + loaded(screen));
        // The URL is the first web domain plus buildUrlSuffix: site code 105 with its s removed,
        // and version 1.0.0.
        assertEquals("http://localhost:8080/?siteCode=105&version=1.0.0", loaded(screen));
        assertEquals("V:1.0.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        // An uncaught Error sent to the default handler must produce a report log that includes
        // siteCode=105.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, new Error("boom"));
        assertEquals("report for none: {error=java.lang.Error: boom, siteCode=105}", ShadowLog.getLogsForTag("Bugsnag").get(0).msg);
    }

    @Test
    public void screenCreatedBeforePollingLoadsFirstDomainThatAnswers() throws Exception {
        reset();
        // Puts one dead and one live domain in place, so the probe result alone decides the URL.
        DomainConfig.getInstance().webDomains.clear();
        DomainConfig.getInstance().webDomains.addAll(List.of("http://localhost:9", "http://127.0.0.1:8080"));
        // The screen exists before polling starts, so it must be notified once the live domain is
        // appended.
        MainActivity screen = launch();
        new DomainFetcher().pollWebDomain();
        waitFor(() -> loaded(screen) != null);
        assertEquals("http://127.0.0.1:8080/?siteCode=105&version=1.0.0", loaded(screen));
    }

    @Test
    public void domainsFromDomainJsonJoinTheNextStart() throws Exception {
        // After a restart both polls must report these two domains in this order, and the web list
        // must match the hotfix list.
        restart();
        assertEquals(List.of("http://localhost:8080", "http://127.0.0.1:8080"), UrlBuilder.fileList);
        assertEquals(UrlBuilder.fileList, UrlBuilder.urlList);
    }

    @Test
    public void firstPageFinishedHidesStartPageAndChecksForUpdate() throws Exception {
        // Calls the installed client directly instead of waiting for a real page load.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        assertFalse(activity.startPage.isShown());
        // The update check finishes in the background, so the test waits for the dialog.
        waitFor(() -> activity.isReady && activity.downloadCallback != null);
    }

    @Test
    public void longPressOnVersionFlipsTemporaryLoggingAcrossRestart() throws Exception {
        // The long press turns temporary logging from false to true; after reset sets it false,
        // the restart must read it back as true.
        activity.findViewById(R.id.tv_version).performLongClick();
        restart();
        assertTrue(Logger.temporarilyOpen);
    }

    @Test
    public void permissionResultsReachTheScreen() {
        // Request 7 with grant -1, PERMISSION_DENIED, must log false for the permission's short
        // name.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals("WRITE_EXTERNAL_STORAGE授权结果：false", ShadowLog.getLogsForTag("fxHou").get(0).msg);
    }

    @Test
    public void resumeAfterTenMinutesReloadsAndDestroyUnregisters() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Moves the last pause 660000 ms, or 11 minutes, back before the final resume; two reload
        // calls in all are expected.
        controller.pause().stop().resume().pause().stop().get().lastPauseTime -= 11 * 60 * 1000;
        controller.resume();
        assertEquals(2, shadowOf(controller.get().webView).getReloadInvocations());
        controller.pause().stop().destroy();
        // After destroy the screen must be gone from WebManager's notify list.
        assertFalse(WebManager.getInstance().listeners.contains(controller.get()));
    }

    /** Robolectric has no WebView provider to parse this. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Returns the intent's data URI as a one-element array, whatever the result code.
            return new Uri[]{data.getData()};
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void fileInputHandsPickedFileOrNullToPage() {
        ArrayList<Uri[]> received = new ArrayList<>();
        // First pass returns Uri.EMPTY with RESULT_OK (-1); second returns RESULT_CANCELED (0) and
        // no intent.
        for (Intent result : new Intent[]{new Intent().setData(Uri.EMPTY), null}) {
            shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, received::add, new WebChromeClient.FileChooserParams() {
                public int getMode() { return 0; }
                public String[] getAcceptTypes() { return null; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return new Intent(); }
            });
            // Reuses the request code the chrome client started, so the result reaches the stored
            // callback.
            activity.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, result == null ? 0 : -1, result);
        }
        assertArrayEquals(new Uri[]{Uri.EMPTY}, received.get(0));
        // A cancelled pick must still call the callback, with null.
        assertNull(received.get(1));
    }

    @Test
    public void popUpWindowOpensOnTopAndBackWalksItThenTheMainPage() {
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, Message.obtain(new Handler(), 0, transport));
        // Pop-up first, then the main view: each gets two history entries and two back presses.
        // For each, the first press goes back once and the second closes the pop-up or finishes
        // the screen.
        for (WebView view : new WebView[]{transport.getWebView(), activity.webView}) {
            shadowOf(view).pushEntryToHistory("a");
            shadowOf(view).pushEntryToHistory("b");
            activity.onBackPressed();
            activity.onBackPressed();
            assertEquals(1, shadowOf(view).getGoBackInvocations());
        }
        assertEquals(1, activity.rootLayout.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagesFromThePageAreSavedInPictures() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ((NativeBridge) shadowOf(activity.webView).getJavascriptInterface("Android")).getBase64FromBlobData("data:image/png;base64,UE5H");
        // The completion toast shows when the save has finished.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("PNG", Files.readString(pictures.listFiles()[0].toPath()));
        // With READ_MEDIA_IMAGES granted, request 1001 must save pendingUrl as a second file.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        activity.pendingUrl = "data:image/png;base64,UE5H";
        activity.onRequestPermissionsResult(1001, new String[0], new int[0]);
        waitFor(() -> pictures.listFiles().length == 2);
        // A blob URL must be fetched by an injected XHR script; a plain file name must load a
        // console.log script instead.
        activity.saveImage("blob:1");
        assertTrue(loaded(activity).contains("xhr.open('GET', 'blob:1'"));
        activity.saveImage("a.png");
        assertTrue(loaded(activity).contains("console.log"));
    }

    @Test
    public void downloadLinkOpensInSystemViewer() {
        // Starting a download must launch ACTION_VIEW on the URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://f", "", "", "", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://f", intent.getAction() + " " + intent.getData());
    }

    @Test
    public void newerVersionAsksToUpdateThenDownloadsAndInstalls() throws Exception {
        // The check reads the manifest from the first hotfix domain, and its version must be
        // newer, so a dialog appears.
        activity.checkForUpdate();
        waitFor(() -> activity.downloadCallback != null);
        ForceUpdateDialog dialog = activity.downloadCallback;
        assertFalse(shadowOf(dialog).isCancelable());
        // -1 is BUTTON_POSITIVE; one press must queue one request whose title and URI are checked
        // in a single string.
        dialog.getButton(-1).performClick();
        ShadowDownloadManager manager = shadowOf(activity.downloadTask.downloadManager);
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(activity.downloadTask.downloadId));
        assertEquals("Melnovio http://localhost:8080/app.apk", request.getTitle() + " " + request.getUri());
        // 80 of 200 bytes must show as 40% within a few polls.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(200);
        request.setBytesSoFar(80);
        waitFor(() -> shadowOf(dialog).getMessage().toString().contains("40%"));
        // Pressing during the running download must not queue a second request; the final count
        // proves it.
        dialog.getButton(-1).performClick();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the matching id, so the receiver must launch the
        // package-archive view intent once the looper runs.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadTask.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // After completion the button must open the downloaded file, not download again.
        dialog.getButton(-1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(1, manager.getRequestCount());
    }

    @Test
    public void sameVersionUnreachableServerAndBadJsonShowNothing() throws Exception {
        // With 1.0.1 installed, the live server's manifest must not count as newer; the dead port
        // and the bad path must fail.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.fy2.fbads").versionName = "1.0.1";
        for (String domain : new String[]{"http://localhost:8080", "http://localhost:9", "http://localhost:8080/none?"}) {
            UrlBuilder.fileList.set(0, domain);
            activity.checkForUpdate();
        }
        // One VersionCallback log per check; the three can finish in any order.
        waitFor(() -> ShadowLog.getLogsForTag("VersionCallback").size() == 3);
        assertEquals("", activity.downloadUrl);
    }

    @Test
    public void fetchConfigAndResult10086StartTheDownload() throws Exception {
        // baseUrl is set here and reset does not clear it, so later tests keep it.
        UrlBuilder.baseUrl = "http://localhost:8080";
        activity.fetchConfig(5);
        MainActivity other = launch();
        other.downloadUrl = "http://b";
        // Request 10086 must download this screen's preset downloadUrl.
        other.onActivityResult(10086, 0, null);
        waitFor(() -> activity.downloadTask != null);
        for (MainActivity screen : new MainActivity[]{activity, other}) {
            assertEquals(screen.downloadUrl, shadowOf(shadowOf(screen.downloadTask.downloadManager).getRequest(screen.downloadTask.downloadId)).getUri().toString());
        }
    }

    @Test
    public void compareVersionsRanksByNumber() {
        // Parts compare as numbers, so 10 ranks above 9, and a missing trailing part equals 0.
        assertEquals(1, MainActivity.compareVersions("1.0.10", "1.0.9"));
        assertEquals(0, MainActivity.compareVersions("1.0", "1.0.0"));
    }

    @Test
    public void googleSignInHandsIdTokenToPage() {
        // Request 10001: a cancelled result must evaluate nothing; an OK result must pass the
        // idToken extra to the page as type 2.
        assertNull(evaluated(10001, 0, new Intent()));
        assertTrue(evaluated(10001, -1, new Intent().putExtra("idToken", "t")).endsWith("({type:2,payload:{id_token:'t'}})"));
    }

    @Test
    public void lineLoginHandsAccessTokenToPageAndLogsFailures() {
        // Request 10003: a cancel result and an OK result with no intent must evaluate nothing,
        // and three LINE_ERROR messages must appear in order.
        assertNull(evaluated(10003, 0, new Intent().putExtra("authentication_result", new LineLoginResult(LineLoginResult.Code.CANCEL, null, null))));
        assertNull(evaluated(10003, -1, null));
        assertEquals(List.of("LINE Login Canceled by user.", "Login FAILED!", "Callback intent is null"), ShadowLog.getLogsForTag("LINE_ERROR").stream().map(log -> log.msg).toList());
        Intent success = new Intent().putExtra("authentication_result", new LineLoginResult(LineLoginResult.Code.SUCCESS, "t", null));
        assertTrue(evaluated(10003, -1, success).endsWith("({type:6,payload:{access_token:'t'}})"));
    }

    @Test
    public void withdrawalResultClosesTheGame() {
        // Request 1 with RESULT_OK must call window.closeGame in the page.
        assertEquals("javascript:window.closeGame()", evaluated(1, -1, null));
    }

    @Test
    public void otherResultsGoToRegisteredThenSharedHandler() {
        ArrayList<Integer> received = new ArrayList<>();
        // Code 42 goes to the registry's own map; 43 has no entry there and falls to the shared
        // map, which negates it; 44 matches neither map, so the list reads 42, -43.
        ActivityResultHolder.registry.handlers.put(42, (resultCode, data) -> received.add(resultCode));
        ActivityResultRegistry.sharedHandlers.put(43, (resultCode, data) -> received.add(-resultCode));
        for (int code = 42; code <= 44; code++) {
            activity.onActivityResult(code, code, null);
        }
        assertEquals(List.of(42, -43), received);
    }
}
