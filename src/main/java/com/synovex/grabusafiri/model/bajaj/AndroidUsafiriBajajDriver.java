/*
 * Two read-only phone numbers; with no setters or constructor, only reflection such as Gson's
 * field mapping can fill them, otherwise they stay null.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;

public class AndroidUsafiriBajajDriver implements Serializable {
    private String TelPrimary;

    private String TelSecondary;

    public String getTelPrimary() {
        return TelPrimary;
    }

    public String getTelSecondary() {
        return TelSecondary;
    }
}
