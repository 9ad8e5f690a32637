/*
 * Holds the map format version as a public static field that any code may read or reassign.
 */
package app.io;

/**
 * The version of the process map format this client reads; a newer map asks for an update.
 */
public final class ClientVersion {
    public static int formatVersion = 1;

    private ClientVersion() {
    }
}
