/*
 * Refreshes the owner panel's display when a model reports a change to the enterprise architecture
 * model ids, the map id or the map string id. Changes to any other property are ignored.
 */
package app.diagram.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelChangeListener implements PropertyChangeListener {
    final DiagramEditorPanel owner;

    ModelChangeListener(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        // Property names are compared exactly, and a null name matches none of them.
        if ("enterpriseArchitectureModelIds".equals(propertyName)) {
            owner.updateDisplay(true);
        } else if (("mapId".equals(propertyName)) || ("mapStringId".equals(propertyName))) {
            owner.updateDisplay(true);
        }
    }
}
