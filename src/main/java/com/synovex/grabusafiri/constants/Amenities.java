/*
 * Taxi() builds a fixed three-item list; its list tags need a tag handler such as HtmlTagsUtility
 * to render as bullets.
 */
package com.synovex.grabusafiri.constants;

/**
 * The amenities shown on a vehicle's screen, as HTML.
 */
public class Amenities {
    public static String Taxi() {
        return "<ul><li>Phone booking</li><li>Fare agreed before the ride</li>"
                + "<li>Drivers registered at their station</li></ul>";
    }
}
