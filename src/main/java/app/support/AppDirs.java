/*
 * Resolves files in the .modeller folder under the user's home and creates that folder on every
 * lookup, so callers can write to it straight away.
 */
package app.support;

import java.io.File;

/**
 * The application's folder for the user's settings and files: ".modeller" in the user's home.
 */
public final class AppDirs {

    private AppDirs() {
    }

    /** The user's application folder, created when missing. */
    public static File getConfigDir() {
        File dir = new File(System.getProperty("user.home"), ".modeller");
        // The result of mkdirs is ignored; it is also false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /** The file of that name in the application folder. */
    public static File getConfigFile(String name) {
        return new File(getConfigDir(), name);
    }

    public static String getConfigPath(String name) {
        return getConfigFile(name).getAbsolutePath();
    }

    /** The user file of that name; with mustExist, null when there is none. */
    public static File resolveUserFile(String name, boolean mustExist) {
        File file = getConfigFile(name);
        // Without mustExist the file is returned whether or not it exists.
        return mustExist && !file.exists() ? null : file;
    }
}
