/*
 * Four int constants numbered 1 to 4; changing one here without BajajMenuCategory makes the two
 * screens' ids differ.
 */
package com.synovex.grabusafiri.constants;

/**
 * Ids of the taxi search screen's drawer items; BajajMenuCategory holds the same values.
 */
public class TaxiMenuCategory {
    public static final int ADMIN_MENU = 1;
    public static final int PAY_MENU = 2;
    public static final int HELP_MENU = 3;
    public static final int TERMS_MENU = 4;
}
