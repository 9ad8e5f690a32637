/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class ProductInfo {
    /** The 6.x library version whose API this stand-in follows. */
    public static String getVersion() {
        return "6.24.3";
    }
}
