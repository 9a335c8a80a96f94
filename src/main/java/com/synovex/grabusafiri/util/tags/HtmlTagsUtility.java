/*
 * Html calls handleTag only for tags it does not render itself. A list or item tag adds a newline
 * only when the text so far does not already end in one. A ul holding items A and B gives "• A",
 * newline, "• B", newline; ol items get bullets too, not numbers.
 */
package com.synovex.grabusafiri.util.tags;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags that Html leaves out: each item on a line of its own after a bullet.
 */
public class HtmlTagsUtility implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        boolean item = tag.equalsIgnoreCase("li");
        boolean list = tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol");
        if ((item || list) && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
        if (item && opening) {
            output.append("\u2022 ");
        }
    }
}
