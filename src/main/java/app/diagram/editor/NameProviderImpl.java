/*
 * Resolves keys through the owner's diagram properties. The one exception is the key "diagram",
 * which answers the name of the diagram last set, when one is set.
 */
package app.diagram.editor;

import app.datatable.Diagram;
import app.naming.NameProvider;

/**
 * Gives the panel its settings by name: those its diagram keeps; bound to the panel's process
 * diagram, whose name it offers for the key "diagram".
 */
class NameProviderImpl implements NameProvider {
    final DiagramEditorPanel owner;
    private Diagram diagram;

    NameProviderImpl(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public String localize(String key) {
        // Before setDiagram is called, or after it sets null, "diagram" also falls back to the
        // diagram property.
        if ("diagram".equals(key) && this.diagram != null) {
            return this.diagram.getName();
        }
        return this.owner.getDiagramProperty(key);
    }
}
