/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;

public class AndroidUsafiriBajajPhoto implements Serializable {
}
