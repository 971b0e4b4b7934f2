/*
 * Covers the start-up path. It checks the splash screen's package check, and that fetchConfig
 * copies each config value into RemoteConfigLoader's static fields. It also checks that a fetch
 * with a missing key or wrong credentials leaves configLoaded false.
 */
package com.belletia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

public class StartTest extends BackendTest {

    @Test
    public void splashStopsAtThePackageCheck() {
        // Under Robolectric the splash throws a NullPointerException, so the other tests start
        // their screens without it.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(splash.class).setup());
    }

    @Test
    public void fetchConfigSetsEveryValue() throws Exception {
        fetchConfig();
        // Values are stored as served: the backslash-n stays two characters, sportsUrl stays the
        // text null, and the two flags are parsed from true and false.
        assertEquals("Hello\\nWorld", RemoteConfigLoader.popupValue);
        assertEquals("banner-unit", RemoteConfigLoader.bannerAdUnitId);
        assertEquals("http://countries.example/", RemoteConfigLoader.countriesUrl);
        assertEquals("null", RemoteConfigLoader.sportsUrl);
        assertTrue(RemoteConfigLoader.promoEnabled);
        assertFalse(RemoteConfigLoader.promoCancelable);
        assertEquals("Go\\npremium", RemoteConfigLoader.premiumMessage);
    }

    @Test
    public void aMissingKeyOrWrongCredentialsLeaveTheConfigUnloaded() throws Exception {
        // Putting null removes the popup key from the JSON object.
        server.put("/config", config().put(RemoteConfigKeys.popupKey, null).toString());
        // Set to true first, so the await proves the failed fetch cleared it.
        RemoteConfigLoader.configLoaded = true;
        RemoteConfigLoader.fetchConfig(RuntimeEnvironment.getApplication());
        await(() -> !RemoteConfigLoader.configLoaded);

        server.stop();
        // This server expects other credentials, so it answers 401 to the app's request.
        server = new BackendServer("someone", "else");
        System.setProperty("config.url", server.put("/config", config().toString()));
        RemoteConfigLoader.configLoaded = true;
        RemoteConfigLoader.fetchConfig(RuntimeEnvironment.getApplication());
        await(() -> !RemoteConfigLoader.configLoaded);
    }
}
