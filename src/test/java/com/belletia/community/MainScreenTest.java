/*
 * Checks first_java, the main screen, after the config has been fetched with optional overrides.
 * It covers the badge, notice popup and banner at start, the error dialog when no config is
 * loaded, and what each button does for the values its key can hold. Each open call fetches the
 * config again and builds a new activity, so one test may open several screens. started pops the
 * launched intents in order.
 */
package com.belletia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends BackendTest {

    first_java open(String... keysAndValues) throws Exception {
        fetchConfig(keysAndValues);
        return Robolectric.buildActivity(first_java.class).setup().get();
    }

    @Test
    public void opensWithBadgeNoticeAndBanner() throws Exception {
        first_java screen = open();
        assertEquals(View.VISIBLE, screen.notification1.getVisibility());
        assertEquals("1", screen.notification1.getText().toString());
        // The config's backslash-n shows as a real line break, and the expected text uses the
        // platform's line separator.
        assertEquals("Hello" + System.lineSeparator() + "World",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The banner AdView is expected as the first child of adMobView.
        assertTrue(((ViewGroup) screen.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);

        // Overriding the premium URL with premium-code hides the badge, so the badge's visibility
        // depends on that value.
        screen = open(RemoteConfigKeys.premiumUrlKey, "premium-code");
        assertEquals(View.INVISIBLE, screen.notification1.getVisibility());
    }

    @Test
    public void withoutTheConfigShowsTheConnectionErrorThatCannotBeCancelled() {
        // These static fields keep their values from earlier tests. They are cleared to imitate a
        // launch without a fetched config, and no fetch happens here.
        RemoteConfigLoader.configLoaded = false;
        RemoteConfigLoader.premiumUrl = null;
        RemoteConfigLoader.premiumMessage = null;
        Robolectric.buildActivity(first_java.class).setup();
        assertErrorDialog("Please connect to the internet and try again.");
    }

    @Test
    public void helpIgnoresNullOrEmptyAndToastsOtherText() throws Exception {
        // The text null and the empty string both make the help button do nothing: it starts no
        // intent and shows no toast.
        for (String nothing : new String[] {"null", ""}) {
            first_java screen = open(RemoteConfigKeys.helpTargetKey, nothing);
            screen.m_btnhelp.performClick();
            assertNull(started(screen));
        }
        // Checked after both screens, so neither of them showed a toast.
        assertNull(ShadowToast.getLatestToast());
        // Text that is not a link is shown as a toast instead of being opened.
        open(RemoteConfigKeys.helpTargetKey, "Ask us").m_btnhelp.performClick();
        assertEquals("Ask us", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpRateAndDownloadOpenTheirLinks() throws Exception {
        first_java screen = open();
        screen.m_btnhelp.performClick();
        assertEquals("http://help.example/", started(screen).getDataString());
        screen.m_btnrate.performClick();
        // The rate link comes from R.string.app_url, not from the config.
        assertEquals(screen.getString(R.string.app_url), started(screen).getDataString());
        screen.m_btndownload.performClick();
        assertEquals("http://download.example/", started(screen).getDataString());
    }

    @Test
    public void downloadOpensTheStorePageOfAMissingAppOrToastsOtherText() throws Exception {
        // com.other.app is not installed in Robolectric's package manager, so its market details
        // page opens. Soon, which is neither a link nor a package name, ends up as a toast.
        first_java screen = open(RemoteConfigKeys.downloadTargetKey, "com.other.app");
        screen.m_btndownload.performClick();
        assertEquals("market://details?id=com.other.app", started(screen).getDataString());
        open(RemoteConfigKeys.downloadTargetKey, "Soon").m_btndownload.performClick();
        assertEquals("Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheShareTextWithTheConfiguredLink() throws Exception {
        first_java screen = open();
        screen.m_btnshare.performClick();
        Intent chooser = started(screen);
        // The share intent is wrapped in a chooser, and the actual send intent travels as its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // share_text is a format string whose argument is the configured share link.
        assertEquals(screen.getString(R.string.share_text, "http://share.example/"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumAsksThenOpensTheLinkOrToastsOtherText() throws Exception {
        first_java screen = open();
        screen.btnPremium.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go" + System.lineSeparator() + "premium", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the main looper, so the looper must idle
        // before the intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://premium.example/", started(screen).getDataString());

        // With premium-code as the premium URL, a click ends in a toast of that text rather than
        // an opened link.
        open(RemoteConfigKeys.premiumUrlKey, "premium-code").btnPremium.performClick();
        assertEquals("premium-code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensTheChannelBrowserAndBackFinishes() throws Exception {
        first_java screen = open();
        screen.m_btnstart.performClick();
        assertEquals(webview_java.class.getName(), started(screen).getComponent().getClassName());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
