/*
 * Hosts a WebView that browses remotely configured channel pages and hands media stream links to
 * an external player app instead of rendering them. When the device is online, onCreate may show a
 * promo dialog, asks to install the player if it is missing, starts interstitial and banner ads,
 * fetches a list of blocked prefixes and configures the WebView; when offline it shows a dialog
 * that exits the process. Button handlers send each configured URL through loadUrlOrPlayer, which
 * opens the list activity, launches the player or loads the page, and increments the static
 * loadCount. The chrome client reads that counter while pages load and shows a second interstitial
 * once it reaches six. Fetched prefixes go into a static list that the WebView client checks
 * before each navigation.
 */
package com.belletia.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class webview_java extends Activity {
    /**
     * Counts list openings and page loads since onCreate last reset it to zero. It is static, so
     * every instance of this activity shares it, and it is passed to the list activity as the
     * extra "x".
     */
    static int loadCount;
    private String playerPackage;
    /**
     * Holds encoded prefixes that loadBlockedList fills asynchronously, and each entry is decoded
     * with decryptConfigValueB at every check. Because it is static and only appended to, a later
     * fetch adds the same entries again next to the earlier ones.
     */
    public static ArrayList<String> blockedUrls = new ArrayList<String>();

    /**
     * Installed in onCreate; for every navigation it either refuses it, hands it to the external
     * player, or loads it inside this same WebView.
     */
    public class StreamWebViewClient extends WebViewClient {

        private StreamWebViewClient() {
        }

        @Override
        /*Method to load all the url in web view itself. it checks for the media links and if found, will call the launchPlayer routine to play.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Blocked prefixes are checked before the media patterns, so a blocked stream URL is
            // refused even if it also matches one below. Until the asynchronous fetch completes
            // the list can be empty, and then nothing is blocked.
            for (int i = 0; i < blockedUrls.size(); i++) {
                String currentProcessingUrl = RemoteConfigKeys.decryptConfigValueB(blockedUrls.get(i));
                if (url.startsWith(currentProcessingUrl)) {
                    view.stopLoading();
                    Toast.makeText(getApplicationContext(), "Check it in Daily playlist 2", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            // Media detection combines scheme prefixes (rtmp, rtsp, mms, acestream, xmtv) with
            // exact suffix tests, so "clip.mp4?x=1" matches none and is loaded as a page. Tests
            // such as endsWith("m3u") also match any URL whose last letters are m3u.
            if (url.startsWith("rtmp") || url.endsWith(".flv") || url.endsWith(".m3u8?bitrate=800") || url.endsWith(".mkv") || url.startsWith("acestream://") || url.endsWith("m3u") || url.startsWith("httphost://$http-raw=") || url.startsWith("http://tinyurl.com/") || url.endsWith("?.mx") || url.endsWith(".avi") || url.endsWith(".asf") || url.endsWith(".f4v") || url.startsWith("xmtv://") || url.endsWith("m3u8") || url.endsWith(".mp4") || url.endsWith(".ts") || url.startsWith("http://www.multiurl.com/") || url.startsWith("rtsp://") || url.startsWith("mms:")) {

                launchPlayer(url);
                return true;

            } else {
                // Non-media links load in the same view, and returning true tells WebView the
                // navigation has been handled here.
                view.loadUrl(url);
            }
            return true;
        }

        /*Override for error.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failure of the main frame replaces the page with the built-in error HTML; a
            // failed image or script inside a page leaves it as it is. WebView delivers this
            // WebResourceRequest overload on API 23 and later.
            if (request.isForMainFrame())
                view.loadData("<html><head></head><body><center></br></br></br></br></br></br></br></br><h1>OOPS! Error Occurred</br> </br>Error occuring due to internet connection Issue or server on maintanance.</br></br>Please check your internet connection and relaunch application.</br></br>Or</br></br> Try after sometime. </h1></body></html>", "text/html", null);

        }

    }

    // Web View
    private WebView webView;

    /*Method to load the countries
     */
    public void Load_Countries(View view){
        // Each Load_ handler takes a View so a layout onClick attribute can bind it, and it reads
        // the RemoteConfigLoader static field as it stands at click time.
        loadUrlOrPlayer(RemoteConfigLoader.countriesUrl);
    }
    /*method to load the cricket
     */
    public void Load_Cricket(View view){
        loadUrlOrPlayer(RemoteConfigLoader.cricketUrl);
    }
    /*Method to load the sports
     */
    public void Load_Sports(View view){
        loadUrlOrPlayer(RemoteConfigLoader.sportsUrl);
    }
    /*method to load the mixed channels
     */
    public void Load_Mix(View view){
        loadUrlOrPlayer(RemoteConfigLoader.mixUrl);
    }
    /*method to load the others channels
     */
    public void Load_Others(View view){
        loadUrlOrPlayer(RemoteConfigLoader.othersUrl);
    }

    public void load_list(View view){
        // The literal "list" makes loadUrlOrPlayer open the list activity instead of loading a
        // URL.
        loadUrlOrPlayer("list");
    }



    @Override
    /*WebView function while launch the Application
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Resolved once so that isAppInstalled checks the same package that launchPlayer names in
        // its explicit intent.
        playerPackage = getString(R.string.XMTV_package_1);
        this.webView = (WebView) this.findViewById(R.id.webview);
        // Resetting the shared counter restarts ad pacing each time the activity is created.
        loadCount = 0;

        // An offline device gets only the exit dialog; the WebView stays unconfigured and no
        // client is attached to it.
        if(ConnectivityChecker.isConnected(this)) {
        // Only showPromoDialog depends on the flag; the calls after it run whenever the device is
        // connected.
        if (RemoteConfigLoader.promoEnabled)
            showPromoDialog();
            promptPlayerInstall();
            showInterstitialAd();
            loadBannerAd();
            // The request runs asynchronously, so navigations made before its response arrives are
            // checked against whatever the list holds at that moment.
            loadBlockedList();
             this.webView.setHorizontalScrollBarEnabled(true);
            this.webView.getSettings().setLoadsImagesAutomatically(true);
            this.webView.getSettings().setAllowFileAccess(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setSupportZoom(false);
            this.webView.getSettings().setBuiltInZoomControls(false);
            this.webView.getSettings().setUseWideViewPort(true);
            // Initial scale 1 together with a wide viewport makes the page start fully zoomed out
            // to the screen width.
            this.webView.setInitialScale(1);
            // Restores the back and forward history after a configuration change or recreation,
            // paired with saveState in onSaveInstanceState.
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            }
            this.webView.setWebViewClient(new StreamWebViewClient());
            this.webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The counter is checked on each progress callback while a page is still
                    // loading. At 6 or more it requests the second interstitial and resets to 0,
                    // so each run of six counted loads yields one ad. Example: the sixth button
                    // press makes loadCount 6, and the next progress event below 100 shows the ad.
                    if (view.getProgress() != 100) {
                        if (loadCount >= 6) {
                            showSecondInterstitialAd();
                            loadCount = 0;
                        }
                    }

                }

            });
            AdManager.initialize(this);
        }
        else {
            showConnectionError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView history so that restoreState in onCreate can rebuild it.
        this.webView.saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the URL under "path" and the fixed name "iptv" into the extras, then targets the
     * player's activity by explicit component; if the player is absent it prompts for installation
     * again.
     */
    private void launchPlayer(String url){
        /*Add name to the CHANNEL. now generic name used is */
        String name = "iptv";
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        bundle.putString("name", name);
        Intent intent = new Intent();
        intent.setClassName(getString(R.string.XMTV_package_1), getString(R.string.XMTV_package_2));
        intent.putExtras(bundle);
        // Checking first avoids the ActivityNotFoundException that starting an absent explicit
        // component would throw.
        if(isAppInstalled(playerPackage))
            startActivityForResult(intent, 100);
        else
            promptPlayerInstall();
    }

    /*Alert showing there is no internet
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * The dialog cannot be cancelled, and its OK button ends the whole process with System.exit(0)
     * instead of finishing the activity.
     */
    private void showConnectionError(){
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Internet Connection Error");
        dialogBuilder.setCancelable(false).setMessage("Please Connect to internet and try again.");
        dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        dialogBuilder.show();
    }

    /*Method to show whether Video Player is installed in user's phone or not
     */
    private void promptPlayerInstall() {
        // Shows nothing when the player package is present. Yes opens the download link through
        // ACTION_VIEW, and No only dismisses the dialog.
        if(!isAppInstalled(playerPackage)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(R.string.XMTVerror_msg)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://download.xmtvplayer.com:8080/apk/xmtvplayer2018.apk"));
                            startActivity(i);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /*Method to load the blocked urls from the server.
     */
    private void loadBlockedList() {
        // A GET request with a JSON content type and HTTP Basic credentials built from
        // RemoteConfigKeys; the response is parsed on the main thread through Volley's listener.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                RemoteConfigKeys.getBlockedListUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        try {
                            // Parsing json object response
                            // response will be a json object
                            JSONObject jsonObj = new JSONObject(response);
                            // The array name and the field name are stored encoded and produced at
                            // runtime by two RemoteConfigKeys transforms applied in order.
                            JSONArray blockedUrlObjects = jsonObj.getJSONArray(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetDown5B("gqfhpqnxy")));


                            // Each string is appended unchanged and still encoded;
                            // shouldOverrideUrlLoading decodes it at check time.
                            for(int i=0;i<blockedUrlObjects.length();i++){
                                JSONObject curr_obj = blockedUrlObjects.getJSONObject(i);
                                String startUrl = curr_obj.getString(RemoteConfigKeys.shiftLargeP(RemoteConfigKeys.offsetDown5B("zwq")));
                                blockedUrls.add(startUrl);
                            }



                        } catch (JSONException e) {
                            // A malformed body or a missing key stops parsing at that point.
                            // Entries already appended stay in the list, and the exception message
                            // is only shown as a toast.
                            Toast.makeText(getApplicationContext(),
                                    e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or authentication failure the list keeps whatever it already held.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");

                // Credentials take the form "user:password" and are Base64-encoded with NO_WRAP,
                // because a line break would corrupt the header value.
                String creds = String.format("%s:%s", RemoteConfigKeys.getAuthUser(), RemoteConfigKeys.getAuthPassword());
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }

        };

        // Adding request to request queue
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
    // Function to check the availability of video player
    /*@param packagename name of the player in the phone
    */

    public boolean isAppInstalled(String packageName) {
        // Scans every installed application for an exact package-name match and returns false when
        // none matches.
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        // check for video player is available in the mobile or not
        for(ApplicationInfo packageInfo: packages) {
            if(packageInfo.packageName.equals(packageName)) {
                //matching packge found

                return true;
            }
        }

        return false;
    }

    /*Method to decide the url type (list or External URL
    @param url url passed from the button
   */
    public void loadUrlOrPlayer(String url){
        // The text "null" is treated like "list", so a configured URL holding that string opens
        // the list activity. The counter is incremented before being passed as "x", so the first
        // opening sends 1.
        if(url.equals("list") || url.equals("null")){
            loadCount++;
            Bundle bundle = new Bundle();
            bundle.putInt("x", loadCount);
            Intent i = new Intent(this, recycleview.class);
            i.putExtras(bundle);
            startActivity(i);
            Toast.makeText(getApplicationContext(), "Daily Playlist 2 Loading...", Toast.LENGTH_SHORT).show();

        }else if (url.endsWith(".flv") || url.endsWith(".m3u8?bitrate=800") || url.endsWith(".mkv") || url.endsWith("m3u") || url.endsWith("m3u/") || url.endsWith("?.mx") || url.endsWith(
                ".avi") || url.endsWith(".m3u") || url.endsWith(".asf") || url.endsWith(".f4v") || url.endsWith("m3u8") || url.endsWith(".mp4") || url.endsWith(".ts")) {

            // This suffix set differs from the WebView client's: it adds "m3u/" and ".m3u" and has
            // no scheme prefixes, so an rtmp or rtsp button URL falls through to webView.loadUrl.
            launchPlayer(url);
        }else {

            webView.loadUrl(url);
            // Page loads and list openings count toward the second-interstitial threshold; player
            // launches do not.
            loadCount++;
        }

    }

    /*Method to show Interstitial ad on launch
     */
    private InterstitialAd interstitialAd;
    public void showInterstitialAd() {
        String adUnitId = RemoteConfigLoader.interstitialAdUnitId;
        // Skips the ad when the unit ID is null, the text "null" or empty. The ad appears as soon
        // as it finishes loading, with no user action required.
        if(adUnitId != null && !adUnitId.equals("null") && !adUnitId.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adUnitId);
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

    /*Method to show the second Interstitial ad
     */
    private InterstitialAd secondInterstitialAd;
    public void showSecondInterstitialAd() {
        String secondAdUnitId = RemoteConfigLoader.secondInterstitialAdUnitId;
        if(secondAdUnitId != null && !secondAdUnitId.equals("null") && !secondAdUnitId.equals("")) {
            AdRequest secondAdRequest = new AdRequest.Builder().build();
            // Each call builds a new instance and replaces the field, so the listener's isLoaded
            // check reads the newest ad.
            secondInterstitialAd = new InterstitialAd(this);
            secondInterstitialAd.setAdUnitId(secondAdUnitId);
            secondInterstitialAd.loadAd(secondAdRequest);
            secondInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (secondInterstitialAd.isLoaded()) {
                        secondInterstitialAd.show();
                    }
                }
            });
        }
    }

    /*Method to load Banner Ad
    */
    public void loadBannerAd() {
        String bannerAdUnitId = RemoteConfigLoader.bannerAdUnitId;
        // Centers the container horizontally, then adds a smart-banner AdView created with the
        // application context and starts loading it.
        if(!bannerAdUnitId.equals("null") && !bannerAdUnitId.equals("")) {
            View view = findViewById(R.id.adMobView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(params);

            //create ad view
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(bannerAdUnitId);
            ((RelativeLayout) view).addView(adView);
            //request Ad
            AdRequest adRequest = new AdRequest.Builder().build();
            //Start loading Ad Into App
            adView.loadAd(adRequest);
        }
    }
    private void showPromoDialog() {
        String promoImage = RemoteConfigLoader.promoImageUrl;
        final String clickUrl = RemoteConfigLoader.promoClickUrl;
        // The dialog appears only when neither the image URL nor the click URL is the text "null".
        // Cancelability comes from the config flag, Picasso loads the image scaled to fit, the OK
        // button and the image both open the click URL, and Exit ends the process.
        if(!promoImage.equals("null") && !clickUrl.equals("null")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(RemoteConfigLoader.promoCancelable);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog, null);
            ImageView v = (ImageView) dialogView.findViewById(R.id.img);
            Picasso.with(this.getApplicationContext()).load(promoImage).fit().into(v);
            Button mbtnok = (Button) dialogView.findViewById(R.id.btnok);
            Button mbtnexit = (Button) dialogView.findViewById(R.id.btnexit);

            mbtnexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.exit(0);
                }
            });
            mbtnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                }
            });

            builder.setView(dialogView);
            AlertDialog alert = builder.create();

            alert.show();
        }
    }
}
