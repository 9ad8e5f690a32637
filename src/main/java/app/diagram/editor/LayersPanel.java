/*
 * Its layout pass stretches every child to the pane's current full size, so all layers overlap
 * exactly.
 */
package app.diagram.editor;

import java.awt.Component;

import javax.swing.JLayeredPane;

/**
 * The panel's layered pane. It has no layout manager: each child is laid out to fill it.
 */
class LayersPanel extends JLayeredPane {
    final DiagramEditorPanel owner;

    LayersPanel(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void doLayout() {
        for (Component component : this.getComponents()) {
            // Only bounds change here; each child keeps its layer.
            component.setBounds(0, 0, this.getWidth(), this.getHeight());
        }
    }
}
