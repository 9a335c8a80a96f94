/*
 * Cuts the URL at the first ? or #, lower-cases it, then matches: a.JPG?x=1 passes as a.jpg, while
 * a bare .png fails because a name must come before the dot.
 */
package com.synovex.grabusafiri.util.media;

import java.util.Locale;

public class ImageUtil {
    /**
     * True when the URL's path names an image file (jpg, jpeg, png, gif, bmp or webp).
     */
    public static boolean IsImage(String url) {
        if (url == null) {
            return false;
        }
        String path = url.split("[?#]")[0].toLowerCase(Locale.US);
        return path.matches(".+\\.(jpe?g|png|gif|bmp|webp)");
    }
}
