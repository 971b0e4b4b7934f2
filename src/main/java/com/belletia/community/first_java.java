/*
 * Main menu screen whose buttons act on values RemoteConfigLoader holds in static fields. onCreate
 * wires each button to a handler. Handlers for download, help and premium pick among opening an
 * installed app, the Play Store, a web page, or showing the value as a toast. Once the device is
 * online and the config has loaded, onCreate sets the premium badge, requests an interstitial,
 * shows the config popup and adds a banner. Otherwise it shows a blocking dialog that ends the
 * process.
 */
package com.belletia.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bloder.magic.view.MagicButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class first_java extends AppCompatActivity {
    MagicButton m_btnstart;
    MagicButton m_btnhelp;
    MagicButton m_btnrate;
    MagicButton m_btndownload;
    MagicButton m_btnshare;
    ImageButton btnPremium;
    TextView notification1;
    private InterstitialAd interstitialAd;
    /**
     * Copied from RemoteConfigLoader when the activity object is built, so this screen keeps the
     * values that were loaded at that moment.
     */
    final String premiumUrl = RemoteConfigLoader.premiumUrl;
    /**
     * The config text holds a backslash followed by n in place of real line breaks; e.g.
     * "Go\\nPremium" becomes two lines. A null message stays null.
     */
    final String premiumMessage = RemoteConfigLoader.premiumMessage == null ? null
            : RemoteConfigLoader.premiumMessage.replace("\\n", System.getProperty("line.separator"));

    /**
     * Not cancelable, so Back or a tap outside cannot dismiss it; the only way out is OK, which
     * ends the whole process with System.exit(0).
     */
    private void showConnectionError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.connectionerror_title);
        alertDialog.setCancelable(false).setMessage(R.string.connectionerror_msg);
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        alertDialog.show();
    }

    /**
     * Relies on popupValue being non-null, as replace is called on it; onCreate calls this only
     * after configLoaded is true.
     */
    private void showNotification() {
        String notificationPopup = RemoteConfigLoader.popupValue;
        notificationPopup = notificationPopup.replace("\\n", System.getProperty("line.separator"));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true).setMessage(notificationPopup);
        alertDialog.show();
    }

    public void Download(View v) {
        String downloadTarget = RemoteConfigLoader.downloadTarget;
        if (downloadTarget.startsWith("com.")) {
            PackageManager manager = getPackageManager();
            Intent i = manager.getLaunchIntentForPackage(downloadTarget);
            if (i == null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + downloadTarget)));
            } else {
                startActivity(i);
            }
        } else {
            if (downloadTarget.startsWith("http")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(downloadTarget));
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), downloadTarget, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The literal string "null" and the empty string both mean no help target, and the tap does
     * nothing.
     */
    public void HowToUse(View v) {
        String helpTarget = RemoteConfigLoader.helpTarget;
        if (!(helpTarget.equals("null") || helpTarget.equals(""))) {
            if (helpTarget.startsWith("http")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(helpTarget));
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), helpTarget, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the same "http" test that onCreate uses to show the badge. It uses the framework
     * AlertDialog rather than the support one, and "No" only dismisses.
     */
    public void Premium(View v) {
        if (premiumUrl.startsWith("http")) {
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
            builder1.setMessage(premiumMessage);
            builder1.setCancelable(true);
            builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(premiumUrl));
                    startActivity(i);
                }
            });
            builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            android.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        } else {
            // A premiumUrl that is not a web link is shown as toast text.
            Toast.makeText(getApplicationContext(), premiumUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the link stored in the app_url string resource.
     */
    public void Rate(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.app_url)));
        startActivity(i);
    }

    public void Share(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // share_text is a format string, and shareLink fills its placeholder.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, RemoteConfigLoader.shareLink));
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(sharingIntent, "Share using : "));
    }

    /**
     * Opens the webview_java screen.
     */
    public void StartWebview(View v) {
        Intent i = new Intent(this, webview_java.class);
        startActivity(i);
    }

    /**
     * A value of "null" or empty skips the banner. Otherwise adMobView is centred in its parent
     * and gets a SMART_BANNER AdView. The casts require adMobView to be a RelativeLayout that sits
     * inside a RelativeLayout.
     */
    public void loadBannerAd() {
        String value = RemoteConfigLoader.bannerAdUnitId;
        if (!(value.equals("null") || value.equals(""))) {
            View view = findViewById(R.id.adMobView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(params);
            AdView mAdMobAdView = new AdView(getApplicationContext());
            mAdMobAdView.setAdSize(AdSize.SMART_BANNER);
            mAdMobAdView.setAdUnitId(value);
            ((RelativeLayout) view).addView(mAdMobAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdMobAdView.loadAd(adRequest);
        }
    }

    public void loadInterstitialAd() {
        String adKey = RemoteConfigLoader.interstitialAdUnitId;
        if (!(adKey.equals("null") || adKey.equals(""))) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adKey);
            interstitialAd.loadAd(adRequest);
            // When the ad finishes loading it is shown straight away; isLoaded confirms that
            // before show.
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

    /**
     * super is not called, so AdManager alone decides what Back does here.
     */
    @Override
    public void onBackPressed() {
        AdManager.handleBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);
        // notification1 is the badge next to the premium button.
        notification1 = (TextView) findViewById(R.id.notification_1);
        btnPremium = (ImageButton) findViewById(R.id.btnpremium);
        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Premium(v);
            }
        });
        m_btnhelp = (MagicButton) findViewById(R.id.m_btnhelp);
        m_btnhelp.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                HowToUse(arg0);
            }
        });
        m_btnrate = (MagicButton) findViewById(R.id.m_btnrate);
        m_btnrate.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Rate(arg0);
            }
        });
        m_btndownload = (MagicButton) findViewById(R.id.m_btndownload);
        m_btndownload.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Download(arg0);
            }
        });
        m_btnshare = (MagicButton) findViewById(R.id.m_btnshare);
        m_btnshare.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Share(arg0);
            }
        });
        m_btnstart = (MagicButton) findViewById(R.id.m_btnstart);
        m_btnstart.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                StartWebview(arg0);
            }
        });

        // check internet connection
        boolean internetConnected = ConnectivityChecker.isConnected(this);
        // Both the network and RemoteConfigLoader.configLoaded must hold; the splash screen starts
        // the config fetch only when it is online.
        if (internetConnected && RemoteConfigLoader.configLoaded) {
            internetConnected = ConnectivityChecker.isConnected(this);
            if (internetConnected && RemoteConfigLoader.configLoaded) {
                // The badge reads "1" only when premium has a web link, so it matches what Premium
                // opens.
                if (premiumUrl.startsWith("http")) {
                    notification1.setText("1");
                    notification1.setVisibility(View.VISIBLE);
                } else {
                    notification1.setText("");
                    notification1.setVisibility(View.INVISIBLE);
                }
                // The interstitial is requested first; the popup and the banner follow in the same
                // pass.
                loadInterstitialAd();
                showNotification();
                loadBannerAd();
            }
        } else {
            // The badge is cleared before the error dialog appears.
            notification1.setText("");
            showConnectionError();
        }
    }
}
