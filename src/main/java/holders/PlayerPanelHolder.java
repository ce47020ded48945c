package holders;

import android.view.View;

/** The main screen's panel of station buttons (previous, stop, next). */
public class PlayerPanelHolder {

    public final View panel;

    public PlayerPanelHolder(View panel) {
        // The holder reads and changes none of the panel's views.
        this.panel = panel;
    }
}
