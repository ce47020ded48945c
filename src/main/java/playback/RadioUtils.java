package playback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The connection check and the stepping through the station list. */
public class RadioUtils {
    public Context context;

    public RadioUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can give null; a missing manager counts as no network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Moves AppState.stationIndex to the next (TRUE) or previous station, wrapping at the ends of the list. */
    public static void changeStation(Boolean next) {
        int count = AppState.stations.size();
        // Adding count - 1 steps back without a negative result: of 5 stations, 0 goes to 4. The
        // list must not be empty.
        AppState.stationIndex = (AppState.stationIndex + (next ? 1 : count - 1)) % count;
    }
}
