/*
 * Bajaj() returns a fixed heading plus a two-item list; the taxi screen test checks for the same
 * heading text.
 */
package com.synovex.grabusafiri.constants;

/**
 * The text the search screens show when nothing is found near the user, as HTML.
 */
public class NotFound {
    public static String Bajaj() {
        return "<h3>Nothing found near you</h3><ul><li>Check that your location is on.</li>"
                + "<li>Move closer to a station, or try again later.</li></ul>";
    }
}
