/*
 * Fetches the app's remote configuration over HTTP and keeps each decrypted value in a static
 * field for other code to read. fetchConfig creates a Volley queue and sends a GET with Basic-auth
 * headers built from RemoteConfigKeys. On success it decrypts each named JSON field through
 * decryptConfigValue. configLoaded records the outcome: it is true only after all fields were
 * read, and false after a JSON or network error. Values are written inside the Volley callback, so
 * readers should check configLoaded before using them.
 */
package com.belletia.community;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader implements Runnable {
    /**
     * Stays false until a successful response arrives; until then the string fields are null and
     * both flags are false.
     */
    static boolean configLoaded;
    static boolean promoEnabled;
    static boolean promoCancelable;
    static String popupValue;
    static String bannerAdUnitId;
    static String interstitialAdUnitId;
    static String secondInterstitialAdUnitId;
    static String helpTarget;
    static String mixUrl;
    static String cricketUrl;
    static String shareLink;
    static String countriesUrl;
    static String sportsUrl;
    static String othersUrl;
    static String promoImageUrl;
    static String promoClickUrl;
    static String premiumUrl;
    static String downloadTarget;
    static String premiumMessage;
    /**
     * Replaced by each fetchConfig call, so a second call starts a new queue instead of reusing
     * the old one.
     */
    static RequestQueue requestQueue;

    @Override
    public void run() {

    }
    /**
     * context must be non-null. Only its application context goes to Volley, so passing an
     * activity does not tie that activity to the queue.
     */
    public static void fetchConfig(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        // The null JSON body makes this a plain GET with no request payload.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                RemoteConfigKeys.getConfigUrl(),
                (JSONObject) null,
                response -> {
                    try {
                        // A missing field makes getString throw a JSONException, which jumps to
                        // the catch. Fields assigned before it keep their new values while
                        // configLoaded becomes false.
                        popupValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.popupKey));
                        bannerAdUnitId = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.bannerAdUnitIdKey));
                        interstitialAdUnitId = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.interstitialAdUnitIdKey));
                        secondInterstitialAdUnitId = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.secondInterstitialAdUnitIdKey));
                        helpTarget = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.helpTargetKey));
                        countriesUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.countriesUrlKey));
                        cricketUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.cricketUrlKey));
                        mixUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.mixUrlKey));
                        sportsUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.sportsUrlKey));
                        othersUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.othersUrlKey));
                        shareLink = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.shareLinkKey));
                        // parseBoolean gives true only for "true" in any letter case; any other
                        // decrypted text gives false.
                        promoEnabled = Boolean.parseBoolean(RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.promoEnabledKey)));
                        promoImageUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.promoImageUrlKey));
                        promoClickUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.promoClickUrlKey));
                        promoCancelable = Boolean.parseBoolean(RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.promoCancelableKey)));
                        downloadTarget = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.downloadTargetKey));
                        premiumUrl = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.premiumUrlKey));
                        premiumMessage = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.premiumMessageKey));
                        // Set last, so it is true only when all eighteen fields were read and
                        // assigned.
                        configLoaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        configLoaded = false;
                    }
                },
                error -> {
                    // Network, timeout and HTTP error responses land here. Values from any earlier
                    // successful fetch are left in place.
                    configLoaded = false;
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                // For example, user "u" and password "p" join to "u:p", which is sent as "Basic
                // dTpw". NO_WRAP keeps the encoded value on one line, because a header value
                // cannot contain line breaks.
                String auth = "Basic " + Base64.encodeToString(
                        String.format("%s:%s",
                                RemoteConfigKeys.getAuthUser(),
                                RemoteConfigKeys.getAuthPassword()
                        ).getBytes(), Base64.NO_WRAP
                );
                headers.put("Authorization", auth);
                return headers;
            }
        };

        // Adding the request to the queue starts it asynchronously, so fetchConfig returns before
        // either callback runs.
        requestQueue.add(request);
    }
}
