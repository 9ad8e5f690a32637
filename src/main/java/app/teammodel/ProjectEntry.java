package app.teammodel;

/**
 * An entry of a repository's project list.
 */
public interface ProjectEntry {

    /**
     * Returns the name the entry is listed under.
     */
    String getName();
}
