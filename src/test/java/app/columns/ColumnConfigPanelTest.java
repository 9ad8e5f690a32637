/*
 * Checks that the column configuration dialog offers every column for a use-case list view,
 * grouped and ordered by category. It also checks that the dialog writes the checked columns and
 * the sort choice back into the view, and that a dialog opened later starts from that state. The
 * first dialog is initialized before its offered columns are read, while the later one reads the
 * view's state straight after construction. A second test checks that a view holding only a level
 * column gets the lower levels added after it.
 */
package app.columns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.elements.ColumnSortSetting;
import app.entries.ColumnEntry;
import app.model.ModelRepository;
import app.spec.ElementType;
import app.views.ElementListView;
import v.modelfilter.ModelFilter;

class ColumnConfigPanelTest {

	/**
	 * Under JUnit's default per-method lifecycle each test gets a new instance, so the
	 * constructor's use case is created afresh for every test.
	 */
	private final ModelRepository project = new ModelRepository();

	ColumnConfigPanelTest() {
		project.createNamedElement("UseCase", "Pay");
	}

	/**
	 * Returns the first column with the given kind and name, where a null name matches only a
	 * column without a name; the AssertionError lists every column, so a missing one reads clearly
	 * in the report.
	 */
	private static ColumnDefinition find(List<ColumnDefinition> columns, ElementType kind, String name) {
		for (ColumnDefinition column : columns) {
			if (column.getKind() == kind && (name == null ? column.getName() == null : name.equals(column.getName()))) {
				return column;
			}
		}
		throw new AssertionError("no column " + kind + " " + name + " in " + columns);
	}

	/**
	 * Keeps entry order, so the view's column order can be compared as one list.
	 */
	private static List<String> names(ColumnEntry[] entries) {
		List<String> names = new ArrayList<String>();
		for (ColumnEntry entry : entries) {
			names.add(entry.getPropertyName());
		}
		return names;
	}

	@Test
	void configureColumnsShowsSortsAndKeepsTheChoiceInTheView() {
		ElementListView view = new ElementListView(project, new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") });
		ColumnConfigPanel dialog = new ColumnConfigPanel(view);
		dialog.initialize();

		// every column offered for the type, grouped: properties, details, relationships, levels
		List<ColumnDefinition> offered = dialog.showPanel.columns;
		assertEquals(ColumnGroups.GENERAL, find(offered, ElementType.Property, "name").getCategory());
		assertEquals(ColumnGroups.DETAILS, find(offered, ElementType.Property, "status").getCategory());
		assertEquals(ColumnGroups.RELATIONSHIP, find(offered, ElementType.Relationship, "Association").getCategory());
		// Since find throws when nothing matches, this call alone asserts that an unnamed level
		// column is offered.
		find(offered, ElementType.Leveling, null);
		assertTrue(ColumnConfigPanel.findNode(dialog.showPanel.root, ColumnDefinition.leveling("3")) != null);
		// sorted by group: General before Details before Relationship
		assertTrue(offered.indexOf(find(offered, ElementType.Property, "name")) < offered.indexOf(find(offered, ElementType.Property, "status")));

		// check status and a relationship, sort status descending, OK
		dialog.showPanel.viewModel.setSelected(find(offered, ElementType.Property, "status"), true);
		dialog.showPanel.viewModel.setSelected(find(offered, ElementType.Relationship, "Association"), true);
		// Boolean.FALSE asks for descending order, as the isAscending check below confirms.
		dialog.sortPanel.setSort(find(offered, ElementType.Property, "status"), Boolean.FALSE);
		dialog.applySelection();
		// "name" is expected first although the test never checks it, so it is already checked
		// when the dialog opens.
		assertEquals(List.of("name", "status", "Association"), names(view.getColumnEntries()));
		ColumnSortSetting[] sorts = view.getSortSettings();
		assertEquals(1, sorts.length);
		assertEquals("status", sorts[0].getEntry().getPropertyName());
		assertFalse(sorts[0].isAscending());

		// opened again, the dialog starts from the view's columns and sorting; Reset goes back to them
		ColumnConfigPanel again = new ColumnConfigPanel(view);
		// The three checked columns are name, status and Association, so index 1 is status, the
		// only sorted column.
		List<ColumnDefinition> checked = again.showPanel.getSelectedColumns();
		assertEquals(3, checked.size());
		assertEquals(List.of(checked.get(1)), again.sortPanel.getSortedColumns());
		assertFalse(again.sortPanel.isAscending(checked.get(1)));
		// Clearing the checks first means the equality below can only hold if Reset restored the
		// view's columns.
		again.showPanel.viewModel.clear();
		new ResetListener(again).actionPerformed(null);
		assertEquals(checked, again.showPanel.getSelectedColumns());
	}

	@Test
	void missingLevelsAreFilledBelowTheHighestOne() {
		ElementListView view = new ElementListView(project, new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") });
		view.setColumns(new ColumnEntry[] { new ColumnEntry(ColumnDefinition.leveling("3"), null) }, null);
		EntryList all = new EntryList();
		List<ColumnDefinition> configured = new ArrayList<ColumnDefinition>();
		// addColumns fills configured from the view's existing entries.
		ColumnConfigPanel.addColumns(all, configured, view);
		List<String> levels = new ArrayList<String>();
		for (ColumnDefinition column : configured) {
			levels.add(column.getName());
		}
		// The configured level "3" stays first and the missing levels 1 and 2 are appended in
		// ascending order.
		assertEquals(List.of("3", "1", "2"), levels);
	}
}
