/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

/** JSON text handed to the page as a parsed value. */
public class JSONString {
    private final String value;

    public JSONString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
