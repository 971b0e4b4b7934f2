/*
 * Checks recycleview, the playlist screen, against the served playlist. Rows and the update time
 * appear after an asynchronous request, and refresh replaces them. An empty update or a server
 * error leads to a toast. Opening the screen can reset webview_java's static load count. Each row
 * shows its name and image and opens its link. open passes the x extra that the channel browser
 * would send.
 */
package com.belletia.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends BackendTest {

    recycleview open(int x) throws Exception {
        fetchConfig();
        return Robolectric.buildActivity(recycleview.class, new Intent().putExtra("x", x)).setup().get();
    }

    static ViewGroup rows(recycleview screen) {
        return (ViewGroup) screen.findViewById(R.id.recycleview);
    }

    static String updateText(recycleview screen) {
        return ((TextView) screen.findViewById(R.id.txtupdate)).getText().toString();
    }

    @Test
    public void showsTheServersRowsAndUpdateTimeAndRefreshReplacesThem() throws Exception {
        recycleview screen = open(1);
        // The two rows come from the default playlist of One and Two at 2 PM, and the screen
        // prefixes the time with Last Update :.
        await(() -> rows(screen).getChildCount() == 2 && updateText(screen).equals("Last Update : 2 PM"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressbar).getVisibility());

        // Only the served body changes. The refresh click must request the playlist again for the
        // single row to appear.
        server.put("/playlist", playlist("3 PM", "Three"));
        screen.findViewById(R.id.btnRefresh).performClick();
        await(() -> rows(screen).getChildCount() == 1 && updateText(screen).equals("Last Update : 3 PM"));
    }

    @Test
    public void anEmptyUpdateStillShowsTheRowsAndToasts() throws Exception {
        // A null time gives an empty update array. The rows still show, the update text stays
        // empty and a toast appears.
        server.put("/playlist", playlist(null, "One"));
        recycleview screen = open(1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, rows(screen).getChildCount());
        assertEquals("", updateText(screen));
    }

    @Test
    public void aServerErrorToasts() throws Exception {
        // Appending /missing gives a path the server does not know, so it answers 404.
        System.setProperty("api.url", System.getProperty("api.url") + "/missing");
        recycleview screen = open(1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, rows(screen).getChildCount());
    }

    @Test
    public void theSixthOpeningResetsTheChannelBrowsersLoadCount() throws Exception {
        // Opening the screen leaves a count of five alone but resets a count of six to zero.
        webview_java.loadCount = 5;
        open(5);
        assertEquals(5, webview_java.loadCount);
        webview_java.loadCount = 6;
        open(6);
        assertEquals(0, webview_java.loadCount);
    }

    @Test
    public void aRowShowsItsNameAndImageAndATapOpensItsLink() throws Exception {
        recycleview screen = open(1);
        await(() -> rows(screen).getChildCount() == 2);
        // Index 1 is the second served row, Two.
        View row = rows(screen).getChildAt(1);
        assertEquals("Two", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.img);
        // The drawable from before Picasso answers is kept so the await can tell when the
        // downloaded image has replaced it. It may be null.
        Drawable placeholder = image.getDrawable();
        await(() -> image.getDrawable() != null && image.getDrawable() != placeholder);
        row.performClick();
        // The link is the one playlist() builds for the name Two.
        assertEquals("http://channels.example/Two", started(screen).getDataString());
    }
}
