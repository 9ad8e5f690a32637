/*
 * Drives ConditionEditor through one condition, reading the fields and static helpers it uses. The
 * static loadElements and filterElements give the grouped property list and a narrowed copy of it.
 * Setting the text of the name, operator and value fields then makes the value field switch
 * between picking and typing, and getCondition reads the three back. The editor and the static
 * calls all read the same PropertySource, so the property list follows what that source offers.
 */
package ui.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.columns.ColumnDefinition;
import app.columns.ColumnGroups;
import app.conditions.Condition;
import app.conditions.Operator;
import app.datatable.ColumnElement;
import app.model.ModelRepository;
import app.workspace.Workspace;
import v.modelfilter.ModelFilter;

class ConditionEditorTest {

	private final ModelRepository project = new ModelRepository();

	/**
	 * Offers one built-in filter, no column elements and no element models; each getWorkspace call
	 * wraps the same repository in a new Workspace.
	 */
	private final PropertySource source = new PropertySource() {
		public ModelFilter[] getFilters() {
			return new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") };
		}

		public ColumnElement[] getColumnElements() {
			return new ColumnElement[0];
		}

		public Map getElementModels() {
			return Collections.emptyMap();
		}

		public Workspace getWorkspace() {
			return new Workspace(project);
		}
	};

	@Test
	void editOneConditionWithSuggestionsAndRefuseABlankProperty() {
		ConditionEditor editor = new ConditionEditor(source);

		// the property list is grouped, General first, and filtered by what is typed
		ColumnDefinition[] all = ConditionEditor.loadElements(source, false, false);
		assertEquals(ColumnGroups.GENERAL, all[0].getCategory());
		// Only one definition has a name containing this text, so the result is a new one-element
		// array rather than the list itself.
		ColumnDefinition[] filtered = ConditionEditor.filterElements(all, "justif");
		assertEquals(1, filtered.length);
		assertEquals("justification", filtered[0].getName());
		// an exact title, "description" for documentation, or a level label keeps the whole list
		assertSame(all, ConditionEditor.filterElements(all, "description"));
		assertSame(all, ConditionEditor.filterElements(all, ColumnDefinition.levelLabel(4)));

		// a list property suggests its values, which are picked, not typed
		editor.nameField.textField.setText("status");
		assertTrue(editor.valueField.button.isVisible());
		assertFalse(editor.valueField.textField.isEditable());
		editor.valueField.textField.setText("Design");
		editor.operatorField.textField.setText(Operator.NotEquals.label);
		// The condition is built from the field texts; the operator text is matched back to
		// Operator.NotEquals by its label.
		Condition condition = editor.getCondition();
		assertEquals("status", condition.property);
		assertEquals(Operator.NotEquals, condition.operator);
		assertEquals("Design", condition.getValue());

		// a free-text property takes typed values again
		editor.nameField.textField.setText("justification");
		assertFalse(editor.valueField.button.isVisible());
		assertTrue(editor.valueField.textField.isEditable());

		// choosing a list property again leaves one pop-up on the button, not one per choice
		editor.nameField.textField.setText("status");
		// Counts only OptionsAction listeners, so any other listener on the button does not change
		// the expected total of 1 after status was chosen twice.
		int actions = 0;
		for (java.awt.event.ActionListener listener : editor.valueField.button.getActionListeners()) {
			actions += listener instanceof OptionsAction ? 1 : 0;
		}
		assertEquals(1, actions);

		// no property, no condition; null resets to Equals
		editor.setCondition(null);
		assertNull(editor.getCondition());
		assertEquals(Operator.Equals.label, editor.operatorField.textField.getText());
	}
}
