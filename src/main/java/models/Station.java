package models;

/** A radio station of the shipped list (assets/stations.json). */
public class Station {
    public long stationId;
    public String name;
    public String category;
    public String streamUrl;
    /**
     * The JSON address that SongInfoTask reads the title and cover from.
     */
    public String metadataUrl;
}
