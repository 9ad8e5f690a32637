package transform.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.etl.Diagram;

/**
 * The transformation jobs of the window: choosing the source and target schemas of the diagram
 * selected in the model tree.
 */
public final class TransformJobs {

    private TransformJobs() {
    }

    /** Shows the schema choice for the selected diagram and tells the pair chosen. */
    public static void chooseSchemas(Component parent, DiagramElement selected) {
        if (!(selected instanceof Diagram)) {
            JOptionPane.showMessageDialog(parent, "Select a diagram in the model tree.");
            return;
        }
        SchemaPair pair = SchemaSelectionDialog.chooseForDiagram((Diagram) selected, parent);
        if (pair != null) {
            JOptionPane.showMessageDialog(parent, "Source schema: " + pair.source.getName() + "\nTarget schema: "
                    + pair.target.getName() + " (" + pair.target.getDiagramType() + ")");
        }
    }
}
