// Stand-in for AndroidX Core's PopupWindowCompat (not served by Maven Central): shows a popup
// below its anchor through the platform PopupWindow.
package androidx.core.widget;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowCompat {

    private PopupWindowCompat() {
    }

    public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff, int gravity) {
        popup.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
