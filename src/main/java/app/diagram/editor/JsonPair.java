/*
 * Pairs two JSON strings from the browser library into one result.
 */
package app.diagram.editor;

import com.teamdev.jxbrowser.chromium.JSONString;

public interface JsonPair {
    JSONString getFirst();
    JSONString getSecond();
}
