/*
 * A Diagram subclass that carries a string-keyed property map for its editor, and looks up its
 * editor through the DiagramEditor registry.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A diagram kept in the project's files: a process map, a deliverable repository, an analysis
 * item diagram or a step diagram. Its model element is the element that owns it.
 */
public class DiagramFile extends Diagram {
    public DiagramFile(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The editor that shows the diagram, or null while it is not open. */
    public DiagramEditor getEditor() {
        return DiagramEditor.of(this);
    }

    /** Keeps a value on the diagram for its editor to read. */
    public void putProperty(String key, Object value) {
        this.properties.put(key, value);
    }

    public Object getProperty(String key) {
        return this.properties.get(key);
    }

    /**
     * A HashMap: getProperty returns null both for a missing key and for a stored null, and access
     * is not synchronized.
     */
    private final java.util.Map<String, Object> properties = new java.util.HashMap<String, Object>();
}
