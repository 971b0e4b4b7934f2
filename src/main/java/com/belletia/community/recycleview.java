/*
 * List screen that downloads a JSON document with Volley, using Basic auth, and shows its entries
 * in a RecyclerView. Each array entry becomes an EncryptedValue built from three strings and is
 * handed to ItemAdapter. The first "update" entry supplies the last-update label. onCreate reads
 * the "x" extra and shows an interstitial once it reaches 6. The refresh button repeats the
 * download.
 */
package com.belletia.community;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class recycleview extends AppCompatActivity {
    ProgressBar progressBar;
    /**
     * Static, so it is shared by every instance and holds the "x" extra from the most recent
     * launch.
     */
    private static int loadCount;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<EncryptedValue> items;
    private InterstitialAd interstitialAd;
    private Button refreshButton;
    private TextView updateText;

    /**
     * Each call builds a new request and a new request queue; the progress bar stays visible until
     * a response arrives.
     */
    private void loadData() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, RemoteConfigKeys.getPlaylistUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // A new list on each successful response, so refresh replaces the entries
                        // rather than appending.
                        items = new ArrayList<>();
                        JSONObject jsonResponse;

                        try {
                            jsonResponse = new JSONObject(response);
                            // The array and field names are computed at run time by passing the
                            // literals through offsetUp5 and then shiftLargeP. A renamed server
                            // field needs a literal that gives the new name through the same two
                            // calls.
                            JSONArray jsonArray = jsonResponse.getJSONArray(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetUp5("dkoqZgdno")));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every entry needs all three fields. One missing field throws
                                // JSONException, which stops the loop before the adapter is
                                // replaced, so the earlier list stays.
                                EncryptedValue item = new EncryptedValue(jsonObject.getString(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetUp5("i\\h`"))),
                                        jsonObject.getString(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetUp5("dhbZpmg"))),
                                        jsonObject.getString(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetUp5("gdnoZpmg"))));
                                items.add(item);
                            }

                            adapter = new ItemAdapter(items, recycleview.this);
                            recyclerView.setAdapter(adapter);
                            // Read after the adapter is set, so a missing "update" array still
                            // leaves the new list on screen and only adds an error toast.
                            JSONArray updateArray = jsonResponse.getJSONArray("update");
                            JSONObject updateObject = updateArray.getJSONObject(0);
                            String updateTime = updateObject.getString("time");
                            updateText.setText("Last Update : " + updateTime);
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are shown only as a toast of the Volley error
                        // message.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type","application/json");
                params.put("Authorization",
                        "Basic " + Base64.encodeToString(
                                String.format("%s:%s", RemoteConfigKeys.getAuthUser(),
                                        RemoteConfigKeys.getAuthPassword()).getBytes(), Base64.NO_WRAP));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void loadInterstitialAd() {
        String adKey = RemoteConfigLoader.secondInterstitialAdUnitId;
        // The same "null" or empty check as the main screen, but with the second interstitial unit
        // ID.
        if (!(adKey.equals("null") || adKey.equals(""))) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adKey);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycleview);
        try {
            // If the screen was started without extras, getExtras gives null and the exception is
            // swallowed, so the list still loads but without the ad check.
            Bundle bundle = getIntent().getExtras();
            loadCount = bundle.getInt("x");
            // For example, x = 6 shows the ad and resets webview_java's counter to 0, while x = 5
            // shows nothing.
            if (loadCount >= 6) {
                loadInterstitialAd();
                webview_java.loadCount = 0;
            }
        } catch (Exception e) {
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        updateText = (TextView) findViewById(R.id.txtupdate);
        loadData();
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
