package playback;

import java.util.ArrayList;
import java.util.List;

import models.Station;

/** Global playback state: the station list, the current index and what is shown under it. */
public class AppState {
    public static boolean isPlaying;
    public static List<Station> stations = new ArrayList<>();
    /**
     * Index into stations; changeStation keeps it in 0 to size - 1 by wrapping.
     */
    public static int stationIndex;
    public static String subtitle;
    public static n4.b0_2 player;
}
