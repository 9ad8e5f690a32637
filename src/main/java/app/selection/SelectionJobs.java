/*
 * Runs a three-step dialog asking for model types, a scope and names. It builds an EtlTableSpec
 * from the answers with specOf, hands it to a new ElementSelector and shows the names of what
 * comes back. Cancelling any dialog ends the job without a search. specOf also works alone: it
 * trims comma-separated input, drops blank entries and captures the results in an anonymous spec.
 */
package app.selection;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.etl.ColumnScope;
import app.etl.EtlTableSpec;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * The job of the application's Tables menu that selects a table's elements by scope.
 */
public final class SelectionJobs {
	private SelectionJobs() {
	}

	/** Asks the model types, the scope and its names, and lists the elements the scope selects. */
	public static void selectByScope(Component parent, ModelRepository project) {
		String types = JOptionPane.showInputDialog(parent, "Model types of the rows (comma separated):", "UseCase");
		// A cancelled or blank types answer stops here; the text offered by default is UseCase.
		if (types == null || types.trim().isEmpty()) {
			return;
		}
		ColumnScope scope = (ColumnScope) JOptionPane.showInputDialog(parent, "Scope:", "Select by Scope",
				JOptionPane.QUESTION_MESSAGE, null, ColumnScope.values(), ColumnScope.Project);
		if (scope == null) {
			return;
		}
		// Empty text is allowed and gives a spec with no scope ids; only a cancel (null) stops
		// here.
		String names = JOptionPane.showInputDialog(parent, "Names or ids of the scope's models, diagrams, labels or steps (comma separated, may be empty):", "");
		if (names == null) {
			return;
		}
		SelectedElement[] selected = new ElementSelector().selectByScope(specOf(project, types.split(","), scope, names));
		List<String> found = new ArrayList<String>();
		// A null result counts as no elements, so the message reports 0.
		if (selected != null) {
			for (SelectedElement element : selected) {
				found.add(element.element.getName());
			}
		}
		JOptionPane.showMessageDialog(parent, found.size() + " element(s): " + found, "Select by Scope", JOptionPane.INFORMATION_MESSAGE);
	}

	/** The settings of a table of the types' elements, taken from the scope with the names. */
	public static EtlTableSpec specOf(final ModelRepository project, String[] types, final ColumnScope scope, String names) {
		List<ModelFilter> filters = new ArrayList<ModelFilter>();
		// Example: types "UseCase, ,Actor" give two filters, for UseCase and Actor, and the blank
		// middle entry is skipped.
		for (String type : types) {
			if (!type.trim().isEmpty()) {
				filters.add(ModelFilter.ofBuiltIn(type.trim()));
			}
		}
		final ModelFilter[] modelFilters = filters.toArray(new ModelFilter[filters.size()]);
		List<String> ids = new ArrayList<String>();
		// Same trimming as the types: " D1 ,," gives the one id D1, and "" gives an empty array.
		for (String name : names.split(",")) {
			if (!name.trim().isEmpty()) {
				ids.add(name.trim());
			}
		}
		final String[] scopeIds = ids.toArray(new String[ids.size()]);
		// The spec hands out the same arrays on every call, so a caller changing them changes the
		// spec.
		return new EtlTableSpec() {
			@Override
			public ModelRepository getModelRepository() {
				return project;
			}

			@Override
			public ModelFilter[] getModelFilters() {
				return modelFilters;
			}

			@Override
			public ColumnScope getColumnScope() {
				return scope;
			}

			@Override
			public String[] getScopeIds() {
				return scopeIds;
			}
		};
	}
}
