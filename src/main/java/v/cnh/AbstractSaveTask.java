/*
 * Base of save tasks: the reason, and the project id, type, name and id of the diagram, are fixed
 * at construction, while run is left to subclasses.
 */
package v.cnh;

/**
 * A save of a web diagram run in the background: why, and which diagram of which project.
 */
public abstract class AbstractSaveTask implements Runnable {
    protected final SaveReason reason;
    protected final String projectId;
    protected final String type;
    protected final String name;
    protected final String id;

    protected AbstractSaveTask(SaveReason reason, String projectId, String type, String name, String id) {
        this.reason = reason;
        this.projectId = projectId;
        this.type = type;
        this.name = name;
        this.id = id;
    }
}
