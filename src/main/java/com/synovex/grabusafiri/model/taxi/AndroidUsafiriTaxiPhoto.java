/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.synovex.grabusafiri.model.taxi;

import java.io.Serializable;

public class AndroidUsafiriTaxiPhoto implements Serializable {
}
