/*
 * Base for the Robolectric tests. Before each test it starts two local HTTP servers: one that
 * demands the Basic credentials from RemoteConfigKeys, and one that is open to every request for
 * images. It then points the api.url, token.url and config.url system properties at the playlist,
 * block list and config they serve. Subclasses call fetchConfig before building a screen, read
 * launched intents with started, and use await to run the main looper until an answer from a
 * background thread has landed. Both servers are stopped after each test.
 */
package com.belletia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the stand-in server with a sample config, playlist and block list; the JSON keys come from RemoteConfigKeys. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * Requires the auth user and password. It serves the config, the playlist and the block list.
     */
    BackendServer server;
    /**
     * Answers any request. It serves the row images and the promo image.
     */
    BackendServer images;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(RemoteConfigKeys.getAuthUser(), RemoteConfigKeys.getAuthPassword());
        images = new BackendServer(null, null);
        // put returns the full address, so each property names a path on this test's freshly
        // chosen port.
        System.setProperty("api.url", server.put("/playlist", playlist("2 PM", "One", "Two")));
        System.setProperty("token.url", server.put("/blocked", new JSONObject().put(RemoteConfigKeys.offsetDown5B("gqfhpqnxy"),
                new JSONArray().put(new JSONObject().put(RemoteConfigKeys.offsetDown5B("zwq"), "http://blocked.example/"))).toString()));
        System.setProperty("config.url", server.put("/config", config().toString()));
    }

    @After
    public void stopServer() {
        server.stop();
        images.stop();
    }

    /**
     * Builds a new config on each call, so overrides in fetchConfig never leak into later calls.
     * The popup and premium message hold a backslash followed by n, not a newline, and sportsUrl
     * holds the text null rather than JSON null. The promo image is registered on the image host
     * at the moment of the call.
     */
    JSONObject config() throws Exception {
        String[][] values = {
                {RemoteConfigKeys.popupKey, "Hello\\nWorld"}, {RemoteConfigKeys.bannerAdUnitIdKey, "banner-unit"},
                {RemoteConfigKeys.interstitialAdUnitIdKey, "first-unit"}, {RemoteConfigKeys.secondInterstitialAdUnitIdKey, "second-unit"},
                {RemoteConfigKeys.helpTargetKey, "http://help.example/"}, {RemoteConfigKeys.countriesUrlKey, "http://countries.example/"},
                {RemoteConfigKeys.cricketUrlKey, "http://cricket.example/live.m3u8"}, {RemoteConfigKeys.mixUrlKey, "list"},
                {RemoteConfigKeys.sportsUrlKey, "null"}, {RemoteConfigKeys.othersUrlKey, "http://others.example/"},
                {RemoteConfigKeys.shareLinkKey, "http://share.example/"}, {RemoteConfigKeys.promoEnabledKey, "true"},
                {RemoteConfigKeys.promoImageUrlKey, images.put("/promo.png", "promo")}, {RemoteConfigKeys.promoClickUrlKey, "http://promo.example/"},
                {RemoteConfigKeys.promoCancelableKey, "false"}, {RemoteConfigKeys.downloadTargetKey, "http://download.example/"},
                {RemoteConfigKeys.premiumUrlKey, "http://premium.example/"}, {RemoteConfigKeys.premiumMessageKey, "Go\\npremium"}};
        JSONObject config = new JSONObject();
        for (String[] value : values) {
            config.put(value[0], value[1]);
        }
        return config;
    }

    /**
     * Each name gives a row with that name, an image served at /name.png on the image host, and a
     * link under channels.example. For example, One and Two give /One.png and /Two.png. A null
     * time leaves the update array empty.
     */
    String playlist(String time, String... names) throws Exception {
        JSONArray rows = new JSONArray();
        for (String name : names) {
            rows.put(new JSONObject().put(RemoteConfigKeys.offsetUp5("i\\h`"), name)
                    .put(RemoteConfigKeys.offsetUp5("dhbZpmg"), images.put("/" + name + ".png", name))
                    .put(RemoteConfigKeys.offsetUp5("gdnoZpmg"), "http://channels.example/" + name));
        }
        JSONArray update = new JSONArray();
        if (time != null) {
            update.put(new JSONObject().put("time", time));
        }
        return new JSONObject().put(RemoteConfigKeys.offsetUp5("dkoqZgdno"), rows).put("update", update).toString();
    }

    /** Fetches the config as the splash does, with each given key set to the value after it, and waits for the answer. */
    void fetchConfig(String... keysAndValues) throws Exception {
        JSONObject config = config();
        // keysAndValues is read in pairs, with the key at i and its value at i+1. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Replaces the config the server hands out, so the next request sees the overrides.
        server.put("/config", config.toString());
        // Cleared first so that the await below succeeds only on this fetch's answer, not on a
        // flag left true by an earlier test.
        RemoteConfigLoader.configLoaded = false;
        RemoteConfigLoader.fetchConfig(RuntimeEnvironment.getApplication());
        await(() -> RemoteConfigLoader.configLoaded);
    }

    /**
     * Pops the next intent the screen started, so each call consumes one intent. It gives null
     * when none is left.
     */
    static Intent started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The latest dialog shows the message and cannot be cancelled. */
    static void assertErrorDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 10 seconds, and the final assert then fails because the
        // condition is still false.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor advances the main looper's clock and runs whatever is due. The sleep gives
            // the network threads real time to progress between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
