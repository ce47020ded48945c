package widgets;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup that holds the volume bar; ActivityActionClickListener places it above its anchor. */
public class VolumePopupWindow extends PopupWindow {

    public VolumePopupWindow(Context context) {
        // Adds nothing to PopupWindow; content and size come from its users.
        super(context);
    }
}
