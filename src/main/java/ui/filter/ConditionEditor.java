package ui.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.Box;

import app.alvotor.ListPropertyDefinition;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.columns.ColumnConfigPanel;
import app.columns.ColumnDefinition;
import app.columns.ColumnComparator;
import app.columns.EntryList;
import app.conditions.Condition;
import app.conditions.Operator;
import app.datatable.BsElementTypes;
import app.datatable.ColumnElement;
import app.datatable.OcUnitTypes;
import app.datatable.ProfileRegistry;
import app.datatable.SettingSorter;
import app.datatable.ValueList;
import app.spec.ElementType;
import app.mapping.IndexResolver;
import app.lookup.ValueLookup;
import v.modelfilter.ModelFilter;
import app.support.DisplayScale;
import app.text.RegexFactory;
import app.workspace.Workspace;

/**
 * Editor for a single filter condition, made of a property, an operator and a value field.
 */

public class ConditionEditor {

	private final PropertySource source;

	public final ValueEditorPanel nameField, operatorField, valueField;

	/**
	 * Only name-field edits re-run updateSuggestions; changes to the operator or value text do not
	 * update the choices.
	 */
	public ConditionEditor(PropertySource source) {

		// Save variables
		this.source = source;

		// Set up property selector
		nameField = new ValueEditorPanel(true);
		nameField.populate(source, true, false);

		// Set up operator selector
		operatorField = new ValueEditorPanel(false);
		// Fixed operator order for the menu. Equals is the default here and again when
		// setCondition receives null.
		operatorField.showOptions(new String[] { Operator.Equals.label, Operator.NotEquals.label, Operator.LessThan.label,
				Operator.LessThanOrEquals.label, Operator.GreaterThan.label, Operator.GreaterThanOrEquals.label });
		// The spacer goes at index 0, so it sits ahead of the text field.
		operatorField.add(Box.createHorizontalStrut(DisplayScale.getInstance().scale(10)), 0);
		operatorField.textField.setText(Operator.Equals.label);

		// Set up value field
		valueField = new ValueEditorPanel(true);
		// The value field starts with no drop-down. updateSuggestions shows it once the property
		// has known values.
		valueField.button.setVisible(false);

		// Set up focus selector
		FocusCaretHandler focusHandler = new FocusCaretHandler(this);
		nameField.textField.addFocusListener(focusHandler);
		operatorField.textField.addFocusListener(focusHandler);
		valueField.textField.addFocusListener(focusHandler);

		// Set up document change listener
		nameField.textField.getDocument().addDocumentListener(new DocumentChangeListener(this));

	}

	/**
	 * A null condition clears the name and value and resets the operator to Equals.
	 * updateSuggestions runs after all three fields are set, because the listener fired by the
	 * name text runs before the value text is in place.
	 */
	public void setCondition(Condition condition) {
		if (condition == null) {
			nameField.textField.setText("");
			operatorField.textField.setText(Operator.Equals.label);
			valueField.textField.setText("");
		} else {
			nameField.textField.setText(condition.property);
			operatorField.textField.setText(condition.operator.label);
			valueField.textField.setText(condition.getValue());
		}
		updateSuggestions();
	}

	/**
	 * Returns null when the property name is blank. When the value field holds a profile, the
	 * shown text is turned back into its index; if that fails, the text is kept as typed.
	 */
	public Condition getCondition() {

		// Get the condition name
		String name = nameField.textField.getText();
		if (name == null || name.trim().length() == 0) {
			return null;
		}

		// Get the operator
		Operator operator = Operator.fromLabel(operatorField.textField.getText());

		// Get the value
		String value = valueField.textField.getText();
		if (valueField.hasValue()) {
			Integer number = new IndexResolver().resolveIndex(valueField.getValue(), name, value);
			if (number != null) {
				value = number.toString();
			}
		}

		// Return condition
		return new Condition(name, operator, value);
	}

	/**
	 * Options come from the first filter that yields any. The built-in flag properties are checked
	 * before the profile definitions. Only mapped properties (type 5) store a profile, so only
	 * they get index/text translation.
	 */
	final void updateSuggestions() {

		String propertyName = nameField.textField.getText();
		ModelFilter[] filters = source.getFilters();
		String[] options = null;
		String profile = null;
		String[] yesno = new String[] { Boolean.TRUE.toString(), Boolean.FALSE.toString() };

		for (int index = 0; index < filters.length; index++) {
			ModelFilter filter = filters[index];

			// Known yes/no properties of the built-in types
			if (filter.isBuiltInNamed("BSElement") && (BsElementTypes.FIRST_FLAG_PROPERTY.equals(propertyName)
					|| BsElementTypes.SECOND_FLAG_PROPERTY.equals(propertyName)
					|| BsElementTypes.THIRD_FLAG_PROPERTY.equals(propertyName))) {
				options = yesno;
				break;
			}
			if (filter.isBuiltInNamed("OCUnit") && (OcUnitTypes.FIRST_FLAG_PROPERTY.equals(propertyName)
					|| OcUnitTypes.SECOND_FLAG_PROPERTY.equals(propertyName)
					|| OcUnitTypes.THIRD_FLAG_PROPERTY.equals(propertyName))) {
				options = yesno;
				break;
			}

			// Check property definition
			PropertyDefinitionSet set = ProfileRegistry.getInstance().getDefinitions(filter.getModelType());
			if (set != null) {
				PropertyDefinition definition = set.getDefinition(propertyName);
				if (definition == null) {
					continue;
				}
				// Types 1, 5 and 18 give options; any other type moves on to the next filter. An
				// empty mapping leaves options null, so the loop also continues.
				switch (definition.getType()) {
				case 1:
					// yes/no property
					options = yesno;
					break;
				case 5:
					// property with mapped values
					String[] mappings = ValueLookup.getValues(filter.getModelType(), propertyName);
					if (mappings != null && mappings.length > 0) {
						options = mappings;
						profile = filter.getModelType();
					}
					break;
				case 18:
					// property with a list of values
					if (definition instanceof ListPropertyDefinition) {
						ValueList list = ((ListPropertyDefinition) definition).getValueList();
						if (list != null) {
							options = list.getValues();
						}
					}
					break;
				default:
					continue;
				}
				if (options != null) {
					break;
				}
			}
		}

		if (options != null && options.length > 0) {

			valueField.showOptions(options);
			// profile is null for yes/no and list options, so hasValue() stays false for them.
			valueField.setValue(profile);
			// While options are shown, the value can only be picked, not typed.
			valueField.textField.setEditable(false);
			if (valueField.hasValue()) {
				String textValue = valueField.textField.getText();
				try {
					// A stored index such as "2" is shown as its mapped text. Text that is not a
					// number is left as it is.
					int valueIndex = Integer.parseInt(textValue);
					String text = ValueLookup.getValue(valueField.getValue(), propertyName, valueIndex);
					if (text != null) {
						valueField.textField.setText(text);
					}
				} catch (Exception e) {
				}
			}

		} else {

			// With no options, the value field is free text again and has no profile.
			valueField.hideActions();
			valueField.setValue((String) null);
			valueField.textField.setEditable(true);

		}

	}

	/**
	 * Get the sorted list of property columns that the user can select.
	 */
	public static ColumnDefinition[] loadElements(PropertySource source, boolean showBusiness,
			boolean buildValidationData) {

		// Get variables
		ModelFilter[] filters = source.getFilters();
		ColumnElement[] renderedElements = source.getColumnElements();
		Map elementModels = source.getElementModels();
		Workspace workspace = source.getWorkspace();

		// Load additional properties
		EntryList elements = new EntryList();
		ColumnConfigPanel.populateColumns(elements, workspace.getProject(), filters, renderedElements, elementModels,
				showBusiness, buildValidationData);

		// Sort elements
		if (elements.size() > 1) {
			Collections.sort(elements, new ColumnComparator());
		}

		// Return list
		return elements.toArray(new ColumnDefinition[elements.size()]);
	}

	/**
	 * Filter elements based on a text filter value
	 * 
	 * @param elements         List of elements
	 * @param filterText Text to filter with
	 * @return A new list of elements matching the filter text
	 */
	public static ColumnDefinition[] filterElements(ColumnDefinition[] elements, String filterText) {
		if (filterText == null || filterText.length() == 0) {
			return elements;
		}
		// A null pattern gives the full list back.
		Pattern pattern = RegexFactory.getInstance().compile(filterText);
		if (pattern == null) {
			return elements;
		}

		boolean hasLevelProperty = false;
		java.util.Collection filtered = new ArrayList();
		for (int index = 0; index < elements.length; index++) {

			// Check for level
			ColumnDefinition element = elements[index];
			String title = element.getDefaultTitle();

			// Checked once, at the first Leveling element. Text equal to any level label 1–9
			// leaves the list unfiltered.
			if (!hasLevelProperty && element.getKind() == ElementType.Leveling) {
				hasLevelProperty = true;
				if (filterText.equals(ColumnDefinition.levelLabel(1)) ||
						filterText.equals(ColumnDefinition.levelLabel(2)) ||
						filterText.equals(ColumnDefinition.levelLabel(3)) ||
						filterText.equals(ColumnDefinition.levelLabel(4)) ||
						filterText.equals(ColumnDefinition.levelLabel(5)) ||
						filterText.equals(ColumnDefinition.levelLabel(6)) ||
						filterText.equals(ColumnDefinition.levelLabel(7)) ||
						filterText.equals(ColumnDefinition.levelLabel(8)) ||
						filterText.equals(ColumnDefinition.levelLabel(9))) {
					return elements;
				}
			}

			// An exact title match shows the full list, so the matching item can be shown in bold
			// instead of standing alone.
			if (SettingSorter.sameText(filterText, title)) {
				return elements;
			}
			// "description" is the name written for the "documentation" property, so it counts as
			// that title.
			if ("documentation".equals(element.getDefaultTitle()) && SettingSorter.sameText(filterText, "description")) {
				return elements;
			}

			// Get description
			String description = describeElement(element);

			// Add to list if matches
			if (pattern.matcher(description).find()) {
				filtered.add(element);
			}

		}
		// When everything matched, the same array instance is returned. Callers compare by
		// reference to detect filtering.
		if (filtered.size() == elements.length) {
			return elements;
		}
		return (ColumnDefinition[]) filtered.toArray(new ColumnDefinition[filtered.size()]);
	}

	/**
	 * Get a describing string for the element
	 */
	static String describeElement(ColumnDefinition element) {
		switch (element.getKind()) {
		case Leveling:
		case Children:
		case RelatedUseCases:
		case UserStories:
		case SubDiagrams:
		case Relationship:
		case ViewCount:
			return element.getDefaultTitle();
		case Property:
			return element.getSequencedName() + " (" + element.getName() + ")";
		case CustomProperty:
			return element.getName();
		default:
			return "Unknown";
		}
	}

	/**
	 * Rows of the list form: one condition field per type name. Empty for the single-condition form.
	 */
	private final java.util.List<javax.swing.JTextField> conditionFields = new ArrayList<javax.swing.JTextField>();
	private final java.util.List<String> conditionTypes = new ArrayList<String>();
	private javax.swing.JPanel conditionPanel;

	/**
	 * Editor for a list of conditions, one per element type (such as the conditions of referenced
	 * elements). The repository, flags and scope are taken as the callers hand them; each row is the
	 * type's name and its condition as text. Values and type names may be null and set later with
	 * setValues.
	 */
	public ConditionEditor(String title, app.model.ModelRepository repository, boolean showBusiness,
			boolean buildValidationData, ModelFilter[] values, String[] typeNames, v.types.DiagramScope scope) {
		this.source = null;
		this.nameField = null;
		this.operatorField = null;
		this.valueField = null;
		this.conditionPanel = new javax.swing.JPanel(new java.awt.GridBagLayout());
		this.conditionPanel.setName(title);
		setValues(values, typeNames);
	}

	/**
	 * Shows one row per type name. A row's condition is taken from the value at the same index when it
	 * is of that type, else from the first value of that type, else left empty.
	 */
	public void setValues(ModelFilter[] values, String[] typeNames) {
		this.conditionPanel.removeAll();
		this.conditionFields.clear();
		this.conditionTypes.clear();
		if (typeNames == null) {
			this.conditionPanel.revalidate();
			return;
		}
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.insets = new java.awt.Insets(2, 2, 2, 2);
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		for (int index = 0; index < typeNames.length; index++) {
			ModelFilter value = null;
			if (values != null && index < values.length && values[index] != null
					&& values[index].isOfType(typeNames[index])) {
				value = values[index];
			} else if (values != null) {
				for (ModelFilter candidate : values) {
					if (candidate != null && candidate.isOfType(typeNames[index])) {
						value = candidate;
						break;
					}
				}
			}
			javax.swing.JTextField field = new javax.swing.JTextField(
					value == null || value.getQualifier() == null ? "" : value.getQualifier(), 30);
			constraints.gridy = index;
			constraints.gridx = 0;
			constraints.weightx = 0d;
			constraints.fill = java.awt.GridBagConstraints.NONE;
			this.conditionPanel.add(new javax.swing.JLabel(
					value == null ? typeNames[index] : value.getDisplayName()), constraints);
			constraints.gridx = 1;
			constraints.weightx = 1d;
			constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			this.conditionPanel.add(field, constraints);
			this.conditionFields.add(field);
			this.conditionTypes.add(typeNames[index]);
		}
		this.conditionPanel.revalidate();
	}

	/**
	 * One filter per row whose condition text is not blank, of the row's type and with that text as
	 * its condition.
	 */
	public ModelFilter[] getValues() {
		java.util.List<ModelFilter> filters = new ArrayList<ModelFilter>();
		for (int index = 0; index < this.conditionFields.size(); index++) {
			String text = this.conditionFields.get(index).getText();
			if (text != null && text.trim().length() > 0) {
				filters.add(ModelFilter.ofTypeAndPattern(this.conditionTypes.get(index), text.trim()));
			}
		}
		return filters.toArray(new ModelFilter[filters.size()]);
	}

	/**
	 * The component listing the condition rows.
	 */
	public javax.swing.JComponent getComponent() {
		return this.conditionPanel;
	}

}
