/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class CustomProxyConfig {
    private final String proxyRules;
    private final String exceptions;

    public CustomProxyConfig(String proxyRules) {
        this(proxyRules, null);
    }

    public CustomProxyConfig(String proxyRules, String exceptions) {
        this.proxyRules = proxyRules;
        this.exceptions = exceptions;
    }
}
