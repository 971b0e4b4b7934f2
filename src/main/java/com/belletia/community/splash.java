/*
 * Splash screen that checks the package name, plays two animations and starts the remote config
 * fetch when online. After 5500 ms it opens first_java and closes itself. Pausing finishes it, and
 * onDestroy drops the pending launch.
 */
package com.belletia.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class splash extends AppCompatActivity {

    private ImageView circleImage;
    private TextView welcomeText;
    private RelativeLayout rootLayout;
    private final Handler handler = new Handler();

    private void startAnimations() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        Animation transAnim = AnimationUtils.loadAnimation(this, R.anim.translate);
        rotateAnim.reset();
        transAnim.reset();
        rootLayout.clearAnimation();
        circleImage.startAnimation(rotateAnim);
        welcomeText.startAnimation(transAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._splash_java);
        circleImage = (ImageView) findViewById(R.id.img_circle);
        welcomeText = (TextView) findViewById(R.id.txtwelcome);
        rootLayout = (RelativeLayout) findViewById(R.id.relativelayout);

        RemoteConfigKeys.verifyPackageName(this);

        startAnimations();
        // When offline no fetch starts, and first_java's own connectivity check then shows its
        // error dialog.
        if (ConnectivityChecker.isConnected(this)) {
            RemoteConfigLoader.fetchConfig(this);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(splash.this, first_java.class);
                // NO_ANIMATION skips the transition, and finish removes the splash from the back
                // stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        }, 5500);
    }

    @Override
    public void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left during the delay does not open the next one.
        handler.removeCallbacksAndMessages(null);
    }
}
