// Stand-in for AndroidX AppCompat's AppCompatActivity (not served by Maven Central):
// the Activity base class of the app's screens.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * No AppCompat theme check.
 */
public class AppCompatActivity extends Activity {
}
