/*
 * Wraps a server id and splits it at its first dot into a group and a name.
 */
package app.architecture;

/**
 * A project shared on the team server alongside the current project. Its id on the server may
 * name a group before a dot ("group.name").
 */
public class SharedProject {
    private final String id;

    /**
     * Creates the shared project of the server id.
     */
    public SharedProject(String id) {
        this.id = id;
    }

    /**
     * Returns the project's id on the server.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Returns the group the id names before its dot, or "" when it names none.
     */
    public String getGroup() {
        // indexOf finds the first dot, so "a.b.c" has the group "a"; an id with no dot has the
        // empty group.
        int slash = this.id.indexOf('.');
        return slash < 0 ? "" : this.id.substring(0, slash);
    }

    /**
     * Returns the name after the group.
     */
    public String getName() {
        // With no dot, indexOf gives -1, so the substring starts at 0 and the whole id is the
        // name; "a.b.c" gives "b.c".
        return this.id.substring(this.id.indexOf('.') + 1);
    }
}
