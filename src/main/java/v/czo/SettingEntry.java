/*
 * A mutable record of one diagram's unsaved-changes flag, stored under a key built from the
 * project and diagram ids.
 */
package v.czo;

/**
 * A setting kept per web diagram of a project: whether the diagram has changes not saved.
 */
public class SettingEntry {
    private String key;
    private boolean dirty;

    /** The key of a diagram's entry. */
    public static String keyOf(String projectId, String diagramId) {
        // For example, project "p1" and diagram "d7" give "p1/d7".
        return projectId + "/" + diagramId;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
