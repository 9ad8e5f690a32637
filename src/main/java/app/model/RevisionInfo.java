/*
 * Holds one immutable revision number, set at construction and returned unchanged by its getter.
 */
package app.model;

/**
 * The server revision a project was checked out at.
 */
public class RevisionInfo {
    private final int revisionNumber;

    public RevisionInfo(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public int getRevisionNumber() {
        return this.revisionNumber;
    }
}
