/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.awt.Point;
import java.util.List;

public class ContextMenuParams {
    private final Point location;
    private final String misspelledWord;
    private final List<String> dictionarySuggestions;

    public ContextMenuParams(Point location, String misspelledWord, List<String> dictionarySuggestions) {
        this.location = location;
        this.misspelledWord = misspelledWord;
        this.dictionarySuggestions = dictionarySuggestions;
    }

    public Point getLocation() { return location; }
    public String getMisspelledWord() { return misspelledWord; }
    public List<String> getDictionarySuggestions() { return dictionarySuggestions; }
}
