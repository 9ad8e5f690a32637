/*
 * Answers operating system questions from the os.name and os.arch system properties.
 */
package app.support;

/**
 * The operating system the application runs on.
 */
public final class PlatformInfo {

    /**
     * Read once when the class loads and lower-cased. A missing property gives an empty string, so
     * every check answers false.
     */
    private static final String OS = System.getProperty("os.name", "").toLowerCase();

    private PlatformInfo() {
    }

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static boolean isMac() {
        return OS.startsWith("mac");
    }

    public static boolean isLinux() {
        return OS.startsWith("linux");
    }

    public static boolean is64Bit() {
        // Any architecture name containing 64 counts, such as amd64 or aarch64.
        return System.getProperty("os.arch", "").contains("64");
    }
}
