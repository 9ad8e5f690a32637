package transform.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.ElementSpec;
import app.etl.Diagram;

/**
 * The transformation jobs of the window: choosing the source and target schemas of the diagram
 * selected in the model tree, and showing the card of a selected element spec.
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

    /** Shows the card of the element spec selected in the model tree, with its diagram if it is in one. */
    public static void showElementCard(Component parent, DiagramElement selected) {
        if (!(selected instanceof ElementSpec)) {
            JOptionPane.showMessageDialog(parent, "Select an element spec in the model tree.");
            return;
        }
        DiagramElement owner = selected.getParent();
        ElementCardPanel card = new ElementCardPanel((ElementSpec) selected, owner instanceof Diagram ? (Diagram) owner : null);
        JOptionPane.showMessageDialog(parent, card, selected.getName(), JOptionPane.PLAIN_MESSAGE);
    }
}
