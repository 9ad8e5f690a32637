/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class BrowserContextParams {
    private final String storageDirectory;
    private CustomProxyConfig proxyConfig;

    public BrowserContextParams(String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    public void setProxyConfig(CustomProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }
}
