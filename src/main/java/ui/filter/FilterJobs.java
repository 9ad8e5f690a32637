/*
 * Static entry points for the Filters menu, each driven by JOptionPane dialogs. A typed search or
 * query is run against the project and its results are listed. A transformation setting's lifeline
 * options or the model-quality flag can be shown and kept, and a single condition can be edited in
 * a row of three fields. Each job returns quietly when its first input is cancelled or blank.
 */
package ui.filter;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.TransformSetting;
import app.model.ModelRepository;
import project.quality.ModelQualityOptions;
import project.quality.SettingsProvider;
import v.advancedoptions.AdvancedOptionsPage;
import v.model.ModelQuery;
import v.modelfilter.ModelFilter;

/**
 * The filter and query jobs of the application's Filters menu.
 */
public final class FilterJobs {

	private FilterJobs() {
	}

	/** Asks a model type with an optional filter (TYPE WHERE filter) and lists the elements found. */
	public static void findElements(Component parent, ModelRepository project) {
		String q = JOptionPane.showInputDialog(parent, "Model type, optionally followed by WHERE and a filter (e.g. UseCase WHERE name=Pay*):");
		if (q == null || q.trim().length() == 0) {
			return;
		}
		// The split needs whitespace on both sides of an upper-case WHERE and keeps at most two
		// parts. For example, "UseCase WHERE name=Pay*" gives the type "UseCase" and the filter
		// "name=Pay*". "UseCase where x" stays one part, so the whole text is used as the type and
		// the filter is null.
		String[] p = q.trim().split("\\s+WHERE\\s+", 2);
		DiagramElement[] found = ModelFilter.findElementArray(ModelFilter.ofTypeAndPattern(p[0], p.length > 1 ? p[1] : null), new ModelQuery(project));
		// The found elements are listed on one line through their toString.
		JOptionPane.showMessageDialog(parent, found.length + " element(s): " + Arrays.toString(found), "Find Elements", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks a query (FROM types [WHERE filter]) and lists the elements it gives. */
	public static void query(Component parent, ModelRepository project) {
		String q = JOptionPane.showInputDialog(parent, "Query (FROM <model types> [WHERE <filter>], e.g. FROM UseCase, Actor WHERE name=Pay*):");
		if (q == null || q.trim().length() == 0) {
			return;
		}
		QueryResult r = QueryResolver.create(q.trim(), null, project, null, null);
		// A result without elements is shown as 0 element(s) with an empty list.
		DiagramElement[] found = r.elements == null ? new DiagramElement[0] : r.elements;
		JOptionPane.showMessageDialog(parent, found.length + " element(s): " + Arrays.toString(found), "Query", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Shows the default-lifelines options of the transformation setting selected. */
	public static void defaultLifelines(Component parent, DiagramElement selected) {
		if (selected instanceof TransformSetting) {
			new AdvancedOptionsPage().showOptions((TransformSetting) selected, parent);
		} else {
			JOptionPane.showMessageDialog(parent, "Select a transformation setting in the model tree.");
		}
	}

	/** Shows the model-quality option and keeps the choice. */
	public static void modelQualityOptions(Component parent) {
		// A new options object for the current project is read, and the check box starts at its
		// present value.
		ModelQualityOptions o = SettingsProvider.getInstance().getModelQualityOptions();
		JCheckBox box = new JCheckBox("Check model quality in the background", o.isModelQualityBackgroundCheck());
		if (JOptionPane.showConfirmDialog(parent, box, "Model Quality", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			// Only OK stores the choice; Cancel or closing the box leaves the option as it was.
			o.setModelQualityBackgroundCheck(box.isSelected());
		}
	}

	/**
	 * Edits one condition on the properties of a model type: the property (pop-up grouped and
	 * filtered by what is typed, with levels), the operator and the value (with suggestions).
	 * OK shows the condition; a blank property gives none and is refused.
	 */
	public static void editCondition(Component parent, ModelRepository project) {
		final String type = JOptionPane.showInputDialog(parent, "Model type of the elements the condition tests (e.g. UseCase):");
		if (type == null || type.trim().length() == 0) {
			return;
		}
		final ModelFilter[] filters = new ModelFilter[] { ModelFilter.ofBuiltIn(type.trim()) };
		final java.util.List<app.datatable.ColumnElement> elements = new java.util.ArrayList<app.datatable.ColumnElement>();
		final java.util.Map<app.datatable.ColumnElement, ModelRepository> models = new java.util.HashMap<app.datatable.ColumnElement, ModelRepository>();
		java.util.Iterator<app.datatable.ColumnElement> found = ModelFilter.iterateElementsOfAny(filters, new ModelQuery(project), (app.datatable.MetaModelElement) null);
		// A null iterator is taken as no elements, and each element found is mapped to this same
		// project.
		while (found != null && found.hasNext()) {
			app.datatable.ColumnElement element = found.next();
			elements.add(element);
			models.put(element, project);
		}
		final app.workspace.Workspace workspace = new app.workspace.Workspace(project);
		// The anonymous source returns the same filter array and map on every call, but a new copy
		// of the element list each time.
		ConditionEditor editor = new ConditionEditor(new PropertySource() {
			public ModelFilter[] getFilters() {
				return filters;
			}

			public app.datatable.ColumnElement[] getColumnElements() {
				return elements.toArray(new app.datatable.ColumnElement[elements.size()]);
			}

			public java.util.Map getElementModels() {
				return models;
			}

			public app.workspace.Workspace getWorkspace() {
				return workspace;
			}
		});
		javax.swing.JPanel row = new javax.swing.JPanel(new java.awt.GridLayout(1, 3, 6, 0));
		row.add(editor.nameField);
		row.add(editor.operatorField);
		row.add(editor.valueField);
		// The width is fixed at 560, and the height comes from the row's preferred size, which is
		// known only after the three fields have been added.
		row.setPreferredSize(new java.awt.Dimension(560, row.getPreferredSize().height));
		if (JOptionPane.showConfirmDialog(parent, row, "Edit Condition", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		app.conditions.Condition condition = editor.getCondition();
		// A null condition gets only a warning; otherwise the condition is shown through its
		// toString.
		if (condition == null) {
			JOptionPane.showMessageDialog(parent, "Choose a property: a condition without one is not kept.", "Edit Condition", JOptionPane.WARNING_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(parent, condition.toString(), "Edit Condition", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
