/*
 * Answers the licence and server questions of process authoring with fixed false values, so every
 * caller takes the unlicensed path.
 */
package app.support;

/**
 * The process-authoring licence and its server. No authoring licence is installed and no such
 * server is known here: both answer false.
 */
public final class AuthorProcessManager {

    private AuthorProcessManager() {
    }

    /** Whether process authoring is licensed: never here. */
    public static boolean isAuthorProcessEnabled() {
        return false;
    }

    /** Whether the authoring licence server was found: never here. */
    public static boolean isLunarServerFound() {
        return false;
    }
}
