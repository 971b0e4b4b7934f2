package com.belletia.community;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric, its host here, behind the splash's package check: the stand-in server serves
 * BackendTest's sample config, playlist and block list, the config is fetched as the splash does, and the main screen
 * opens. Not a test: `mvn -q test -Dtest=StartApp` runs it and it prints what the main screen shows.
 */
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        // The splash stops at its package check under Robolectric, so the config is fetched
        // directly, as the splash would.
        fetchConfig();
        first_java screen = Robolectric.buildActivity(first_java.class).setup().get();
        // The badge reads "none" when it is not visible.
        System.out.println("Badge: " + (screen.notification1.getVisibility() == View.VISIBLE ? screen.notification1.getText() : "none"));
        System.out.println("Notice popup: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
