package models;

/** The main screen's name for a station: the same record as models.Station. */
public class Radio extends Station {
}
