/*
 * AddressText() returns the same fixed heading and two paragraphs on every call; nothing in it
 * varies.
 */
package com.synovex.grabusafiri.constants;

/**
 * The contact page, as HTML.
 */
public class ContactAndAddress {
    public static String AddressText() {
        return "<h3>Grab Usafiri</h3><p>Dar es Salaam, Tanzania</p>"
                + "<p>Tell us about a station, a driver or a ride through the feedback after each call.</p>";
    }
}
