// Stand-in for the ad network's entry points: initialize sets nothing up, and Back shows no ad and finishes the screen.
package com.belletia.community;

import android.app.Activity;

public class AdManager {

    public static void initialize(Activity activity) {
    }

    public static void handleBackPressed(Activity activity) {
        activity.finish();
    }
}
