/*
 * Trims surrounding whitespace before Uri.parse; a null url throws NullPointerException.
 */
package com.synovex.grabusafiri.util.uri;

import android.net.Uri;

public class UriUtil {
    /**
     * The Uri of an image URL, as Picasso loads it.
     */
    public static Uri getUriFromUrl(String url) {
        return Uri.parse(url.trim());
    }
}
