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
    static boolean configLoaded;
    static boolean popupEnabled;
    static boolean adsEnabled;
    static String popupValue;
    static String hashValue;
    static String gpgValue;
    static String mtmValue;
    static String popValue;
    static String xqxValue;
    static String vmvValue;
    static String twtValue;
    static String yvyValue;
    static String pipeValue;
    static String tyoValue;
    static String bracketValue;
    static String adValue;
    static String lastValue;
    static String trackValue;
    static String lastAltValue;
    static RequestQueue requestQueue;

    @Override
    public void run() {

    }
    public static void fetchConfig(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                RemoteConfigKeys.getConfigUrl(),
                (JSONObject) null,
                response -> {
                    try {
                        popupValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.popupKey));
                        hashValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.hashKey));
                        gpgValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.gpgKey));
                        mtmValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.mtmKey));
                        popValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.xKey));
                        yvyValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.twtKey));
                        vmvValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.popKey));
                        xqxValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.yvyKey));
                        pipeValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.xqxKey));
                        tyoValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.vmvKey));
                        twtValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.pipeKey));
                        popupEnabled = Boolean.parseBoolean(RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.tyoKey)));
                        bracketValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.bracketKey));
                        adValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.vqKey));
                        adsEnabled = Boolean.parseBoolean(RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.adKey)));
                        trackValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.trackKey));
                        lastValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.lastKey));
                        lastAltValue = RemoteConfigKeys.decryptConfigValue(response.getString(RemoteConfigKeys.lastAltKey));
                        configLoaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        configLoaded = false;
                    }
                },
                error -> {
                    configLoaded = false;
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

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

        requestQueue.add(request);
    }
}
