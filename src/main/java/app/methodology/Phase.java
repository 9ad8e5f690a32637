/*
 * Pairs a phase id with its work items array. The getters return the stored id and the very array
 * that was given.
 */
package app.methodology;

/**
 * A phase of a method, with its work items.
 */
public class Phase {
    private final String id;
    private final WorkItem[] workItems;

    public Phase(String id, WorkItem[] workItems) {
        this.id = id;
        this.workItems = workItems;
    }

    public String getId() {
        return this.id;
    }

    public WorkItem[] getWorkItems() {
        return this.workItems;
    }
}
