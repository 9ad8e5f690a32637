/*
 * Pairs a work item id with its parts array. The getters return the stored id and the very array
 * that was given.
 */
package app.methodology;

/**
 * A work item of a phase, with its parts (artifact definitions and structured blocks).
 */
public class WorkItem {
    private final String id;
    private final WorkItemPart[] parts;

    public WorkItem(String id, WorkItemPart[] parts) {
        this.id = id;
        this.parts = parts;
    }

    public String getId() {
        return this.id;
    }

    public WorkItemPart[] getParts() {
        return this.parts;
    }
}
