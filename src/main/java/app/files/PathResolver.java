package app.files;

/**
 * Maps a path as written to the path it stands for on this machine (a shared project's links, for
 * example), while PathTool has it set.
 */
public interface PathResolver {

    /** The path on this machine, or null to keep the path as written. */
    String resolve(String path);
}
