/*
 * Reports the HTTP proxy from system properties, reading them again on every call so later changes
 * are seen.
 */
package app.support;

/**
 * The HTTP proxy the application goes through: the one set in the http.proxyHost and
 * http.proxyPort system properties, if any.
 */
public final class ProxySettings {

    private static final ProxySettings instance = new ProxySettings();

    private ProxySettings() {
    }

    public static ProxySettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        // Enabled only when a host is set; a port on its own does not count.
        return getHost() != null;
    }

    public String getHost() {
        return System.getProperty("http.proxyHost");
    }

    public int getPort() {
        // Gives port 80 when none is set. A value that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
    }
}
