/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.io.File;

public class BrowserPreferences {
    private static String[] chromiumSwitches = new String[0];
    private static String chromiumDir;

    public static void setChromiumSwitches(String... switches) {
        chromiumSwitches = switches.clone();
    }

    /** Named as the library names it, "jxbrowser-chromium-&lt;chromium&gt;.&lt;library version&gt;"; nothing is unpacked there. */
    public static String getDefaultChromiumDir() {
        return new File(System.getProperty("java.io.tmpdir"), "jxbrowser-chromium-none." + ProductInfo.getVersion()).getAbsolutePath();
    }

    public static void setChromiumDir(String dir) {
        chromiumDir = dir;
    }
}
