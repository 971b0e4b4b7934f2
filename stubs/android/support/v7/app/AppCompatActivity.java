// Stand-in for the support library's AppCompatActivity: a plain Activity, which is all the app's screens use of it.
package android.support.v7.app;

import android.app.Activity;

/**
 * Needs no AppCompat theme, unlike the support library's, which throws without one.
 */
public class AppCompatActivity extends Activity {
}
