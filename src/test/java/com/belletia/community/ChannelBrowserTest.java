/*
 * Drives webview_java, the channel browser, against the sample backend. It covers the promo
 * dialog, the prompt when the player is missing, the six category buttons, links and errors inside
 * the WebView, and the static load counter. open fetches the config with its overrides and, when
 * asked, installs the package named by R.string.XMTV_package_1. It then builds the activity
 * through setup. Started intents are popped one at a time, so each assertion consumes the next
 * launched intent in order.
 */
package com.belletia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelBrowserTest extends BackendTest {
    /**
     * Equals the cricket URL in the sample config. Button 1 hands this URL to the player.
     */
    static final String MEDIA = "http://cricket.example/live.m3u8";

    webview_java open(boolean playerInstalled, String... keysAndValues) throws Exception {
        fetchConfig(keysAndValues);
        if (playerInstalled) {
            PackageInfo player = new PackageInfo();
            player.packageName = RuntimeEnvironment.getApplication().getString(R.string.XMTV_package_1);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        }
        // setup runs the activity through create, start and resume, so any dialog shown at
        // start-up is already up when open returns.
        return Robolectric.buildActivity(webview_java.class).setup().get();
    }

    static WebView webView(webview_java screen) {
        return (WebView) screen.findViewById(R.id.webview);
    }

    /**
     * Buttons are picked by their index among the children of R.id.buttons, so reordering that
     * layout changes which button each test presses.
     */
    static void tap(webview_java screen, int button) {
        ((ViewGroup) screen.findViewById(R.id.buttons)).getChildAt(button).performClick();
    }

    static void assertPlayerStarted(webview_java screen, String url) {
        Intent player = started(screen);
        // The player intent names the class from R.string.XMTV_package_2 and carries the media URL
        // in the path extra.
        assertEquals(screen.getString(R.string.XMTV_package_2), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("path"));
    }

    static void assertPlaylistOpened(webview_java screen, int x) {
        Intent playlist = started(screen);
        assertEquals(recycleview.class.getName(), playlist.getComponent().getClassName());
        // 0 is also what getIntExtra returns when the x extra is missing.
        assertEquals(x, playlist.getIntExtra("x", 0));
    }

    @Test
    public void opensWithThePromoWhoseOkOpensItsLinkAndLoadsTheBlockList() throws Exception {
        // blockedUrls is static and outlives earlier tests, so it is emptied first. That way the
        // await below proves a fresh load.
        webview_java.blockedUrls.clear();
        webview_java screen = open(true);
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        // btnok belongs to the promo's custom view, not to the dialog's standard buttons.
        promo.findViewById(R.id.btnok).performClick();
        assertEquals("http://promo.example/", started(screen).getDataString());
        // The sample config sets promoCancelable to false.
        assertFalse(shadowOf(promo).isCancelable());
        assertTrue(webView(screen).getSettings().getJavaScriptEnabled());
        await(() -> webview_java.blockedUrls.contains("http://blocked.example/"));
    }

    @Test
    public void promptsToInstallAMissingPlayerAndYesOpensItsDownload() throws Exception {
        // With the promo turned off, the latest dialog is the install prompt rather than the
        // promo.
        webview_java screen = open(false, RemoteConfigKeys.promoEnabledKey, "false");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.XMTVerror_msg), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button handler is posted to the main looper, so the download intent exists
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://download.xmtvplayer.com:8080/apk/xmtvplayer2018.apk", started(screen).getDataString());

        tap(screen, 1);
        // With no player installed, tapping the player button puts up another dialog instead of
        // launching anything.
        assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void categoryButtonsOpenThePlaylistThePlayerOrTheWebView() throws Exception {
        webview_java screen = open(true);
        tap(screen, 0);
        // Buttons 0 and 4 load their configured pages into the WebView. Buttons 2, 3 and 5 start
        // the playlist screen and pass their own index as x.
        assertEquals("http://countries.example/", shadowOf(webView(screen)).getLastLoadedUrl());
        tap(screen, 1);
        assertPlayerStarted(screen, MEDIA);
        tap(screen, 2);
        assertPlaylistOpened(screen, 2);
        tap(screen, 3);
        assertPlaylistOpened(screen, 3);
        tap(screen, 4);
        assertEquals("http://others.example/", shadowOf(webView(screen)).getLastLoadedUrl());
        tap(screen, 5);
        assertPlaylistOpened(screen, 5);
    }

    @Test
    public void offlineShowsTheConnectionError() throws Exception {
        fetchConfig();
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, ConnectivityChecker reports false. The config is fetched first,
        // so only the connection is missing. The expected wording differs from the main screen's
        // error, which reads connect to the internet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(webview_java.class).setup();
        assertErrorDialog("Please Connect to internet and try again.");
    }

    @Test
    public void linksInsideTheWebViewAreBlockedPlayedOrLoaded() throws Exception {
        webview_java screen = open(true, RemoteConfigKeys.promoEnabledKey, "false");
        await(() -> webview_java.blockedUrls.contains("http://blocked.example/"));
        WebView view = webView(screen);
        // A URL under a block-list entry is consumed and answered with a toast instead of being
        // loaded.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://blocked.example/live"));
        assertEquals("Check it in Daily playlist 2", ShadowToast.getTextOfLatestToast());
        // This rtsp link is consumed and handed to the player rather than loaded.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "rtsp://channels.example/one"));
        assertPlayerStarted(screen, "rtsp://channels.example/one");
        // An ordinary page loads in the same WebView. The return value is not checked for this
        // case.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://page.example/");
        assertEquals("http://page.example/", shadowOf(view).getLastLoadedUrl());

        // request(false) is a subresource failure, which leaves the page and loads no data. Only a
        // main-frame error replaces the page with the error HTML through loadData, and the screen
        // stays open.
        shadowOf(view).getWebViewClient().onReceivedError(view, request(false), null);
        assertEquals("http://page.example/", shadowOf(view).getLastLoadedUrl());
        assertEquals(null, shadowOf(view).getLastLoadData());
        shadowOf(view).getWebViewClient().onReceivedError(view, request(true), null);
        assertTrue(shadowOf(view).getLastLoadData().data.contains("OOPS! Error Occurred"));
        assertFalse(screen.isFinishing());
    }

    static WebResourceRequest request(boolean mainFrame) {
        // Every method of the proxy returns mainFrame, so only isForMainFrame can be called on it
        // meaningfully.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void theSixthLoadResetsTheCountOnTheNextProgress() throws Exception {
        webview_java screen = open(true, RemoteConfigKeys.promoEnabledKey, "false");
        // The reset happens in the progress callback, not during the load, so the count stays at
        // six until onProgressChanged runs.
        for (int i = 0; i < 6; i++) {
            tap(screen, 0);
        }
        assertEquals(6, webview_java.loadCount);
        shadowOf(webView(screen)).getWebChromeClient().onProgressChanged(webView(screen), 50);
        assertEquals(0, webview_java.loadCount);
    }
}
