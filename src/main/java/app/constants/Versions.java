/*
 * Holds the supported online model version as a constant; not instantiable.
 */
package app.constants;

/**
 * Versions this application supports.
 */
public final class Versions {

    /** The newest web-model (online) version this application can work with. */
    public static final int ONLINE = 1;

    private Versions() {
    }
}
