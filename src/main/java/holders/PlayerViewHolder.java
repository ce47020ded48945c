package holders;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** The main screen's player views: the subtitle line and the play button. */
public class PlayerViewHolder {

    /**
     * Bound to the main looper, so posted work runs on the UI thread, where the views may be
     * changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TextView subtitle;

    public final View playButton;

    public PlayerViewHolder(TextView subtitle, View playButton) {
        this.subtitle = subtitle;
        this.playButton = playButton;
    }

    /** Empties the subtitle line. */
    public void clear() {
        subtitle.setText("");
    }

    /** Marks the play button as playing or not. */
    public void setActive(boolean active) {
        // Changes only the activated state, and leaves the button's text as it is.
        playButton.setActivated(active);
    }
}
