/*
 * Declares an empty public class named s with no members.
 */
package com.synovex.grabusafiri.service;

public class s {
}
