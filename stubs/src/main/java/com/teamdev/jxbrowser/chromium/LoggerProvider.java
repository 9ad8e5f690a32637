/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerProvider {
    public static Logger getBrowserLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.browser");
    }

    public static Logger getIPCLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.ipc");
    }

    public static Logger getChromiumProcessLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.process");
    }

    public static void setLevel(Level level) {
        getBrowserLogger().setLevel(level);
        getIPCLogger().setLevel(level);
        getChromiumProcessLogger().setLevel(level);
    }
}
