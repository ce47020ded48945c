package t;

import java.util.ArrayList;
import java.util.List;

import p.Station;

/** Global playback state: the station list, the current index and what is shown under it. */
public class AppState {
    public static boolean isPlaying;
    public static List<Station> stations = new ArrayList<>();
    public static int stationIndex;
    public static String subtitle;
}
