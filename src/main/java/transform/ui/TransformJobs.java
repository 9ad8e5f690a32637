/*
 * Static entry points for the window's transformation commands. Each command checks the kind of
 * element selected in the model tree; when it is the wrong kind, the command shows a short message
 * and returns. Otherwise the work goes to SchemaSelectionDialog, ElementCardPanel or one of
 * TransformSettingsDialog's open methods. A null selection fails every instanceof test and gets
 * the same message.
 */
package transform.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.ElementSpec;
import app.etl.Diagram;

/**
 * The transformation jobs of the window: choosing the source and target schemas of the diagram
 * selected in the model tree, showing the card of a selected element spec, managing and
 * configuring the transformation settings, and transforming a diagram.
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
		// A null pair shows nothing further.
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
		// The element's parent is passed only when it is a Diagram; any other parent, or no
		// parent, gives null.
		ElementCardPanel card = new ElementCardPanel((ElementSpec) selected, owner instanceof Diagram ? (Diagram) owner : null);
		// The card is shown in a plain modal box titled with the element's name.
		JOptionPane.showMessageDialog(parent, card, selected.getName(), JOptionPane.PLAIN_MESSAGE);
	}

	/** Shows the transformation settings of the project: their mappings, rename and delete. */
	public static void manageSettings(Component parent, app.model.ModelRepository project) {
		// No selection is checked here; the dialog receives the whole project.
		TransformSettingsDialog.openManager(project, parent);
	}

	/** Shows the settings of the schema selected in the model tree, where new ones are configured. */
	public static void configureSettings(Component parent, DiagramElement selected) {
		if (!(selected instanceof app.datatable.ModelClass)) {
			JOptionPane.showMessageDialog(parent, "Select a schema in the model tree.");
			return;
		}
		TransformSettingsDialog.openConfig((app.datatable.ModelClass) selected, parent);
	}

	/** Transforms the diagram selected in the model tree into an existing or a new diagram. */
	public static void transformDiagram(Component parent, DiagramElement selected) {
		if (!(selected instanceof Diagram)) {
			JOptionPane.showMessageDialog(parent, "Select a diagram in the model tree.");
			return;
		}
		TransformSettingsDialog.openTransform((Diagram) selected, false, parent);
	}
}
