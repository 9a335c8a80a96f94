/*
 * Read-only name and summary; with no setters or constructor, only reflection fills them,
 * otherwise they stay null.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;

public class AndroidUsafiriBajajStation implements Serializable {
    private String Name;

    private String Summary;

    public String getName() {
        return Name;
    }

    public String getSummary() {
        return Summary;
    }
}
