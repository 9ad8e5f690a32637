/*
 * Builds schema views for diagrams and runs the picker for a transformation's target diagrams.
 * execute collects the project's diagrams that pass the query's type filter and lists them by
 * display name in an OK/Cancel dialog over the query's parent. It then wraps each selected diagram
 * in a TransformTarget of the result.
 */
package app.services;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.datatable.DiagramElement;
import app.datatable.ModelClass;
import app.datatable.TransformTarget;
import app.etl.Diagram;
import app.i18n.Messages;
import app.query.TargetQuery;
import app.service.TransformResult;
import app.view.DiagramView;
import app.view.SchemaView;

/**
 * Makes the views of schemas in their diagrams and asks the user for target diagrams.
 */
public class ViewFactory {

	/** The read-only view of the schema in the diagram. */
	public DiagramView createView(Diagram diagram, ModelClass model, boolean readOnly) {
		return new SchemaView(diagram, model);
	}

	/**
	 * Offers the project's diagrams of the query's type in a list; status 0 with the chosen ones,
	 * 2 when the choice was cancelled.
	 */
	public TransformResult execute(TargetQuery query) {
		List<Diagram> diagrams = new ArrayList<>();
		for (DiagramElement element : query.getRenderer().getProject().getAllElements()) {
			// A null type filter admits every diagram. Otherwise the filter must equal the
			// element's model type, so other elements and diagrams of other types are skipped.
			if (element instanceof Diagram && (query.getTypeFilter() == null
					|| query.getTypeFilter().equals(element.getModelType()))) {
				diagrams.add((Diagram) element);
			}
		}
		JList<Diagram> list = new JList<>(diagrams.toArray(new Diagram[diagrams.size()]));
		// Several diagrams can be picked only when the query asks for multiple targets.
		list.setSelectionMode(query.isMultiple() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		// The renderer is handed the display name instead of the Diagram, so the default renderer
		// shows that text rather than the object's toString.
		list.setCellRenderer((l, value, index, selected, focus) -> new javax.swing.DefaultListCellRenderer()
				.getListCellRendererComponent(l, value.getDisplayName(), index, selected, focus));
		int answer = JOptionPane.showConfirmDialog(query.getParent(), new JScrollPane(list),
				Messages.get("Select the target diagram"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Both Cancel and closing the dialog reach this branch, which returns status 2 with no
		// targets.
		if (answer != JOptionPane.OK_OPTION) {
			return new TransformResult(2, null);
		}
		List<TransformTarget> targets = new ArrayList<>();
		// Pressing OK with nothing selected still yields status 0, with an empty target array.
		for (Diagram diagram : list.getSelectedValuesList()) {
			targets.add(new TransformTarget(diagram));
		}
		return new TransformResult(0, targets.toArray(new TransformTarget[targets.size()]));
	}
}
