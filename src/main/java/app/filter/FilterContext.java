/*
 * Holds the project context a task filter is edited in; TaskFilter falls back to this host to look
 * up milestones when no host is passed to it.
 */
package app.filter;

import app.bridge.ProjectContext;

/**
 * The context a task filter is edited in: the project context whose task manager holds the
 * members, tags, milestones and projects that the filter names.
 */
public class FilterContext {
    private final ProjectContext host;

    /**
     * Creates the context of the given project context.
     */
    public FilterContext(ProjectContext host) {
        this.host = host;
    }

    /**
     * Returns the project context.
     */
    public ProjectContext getHost() {
        return this.host;
    }
}
