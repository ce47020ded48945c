// Stand-in for AndroidX's CoordinatorLayout (not served by Maven Central): a frame that can host
// a snackbar; it stacks its children like a FrameLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Child behaviours are ignored.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
