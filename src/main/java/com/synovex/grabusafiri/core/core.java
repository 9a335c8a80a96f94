/*
 * Declares an empty public class named core, with no fields or methods.
 */
package com.synovex.grabusafiri.core;

public class core {
}
