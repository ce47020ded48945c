package models;

import p.Station;

/** The main screen's name for a station: the same record as p.Station. */
public class Radio extends Station {
}
