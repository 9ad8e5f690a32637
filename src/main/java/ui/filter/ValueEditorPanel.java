package ui.filter;

import java.awt.GridBagConstraints;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import app.columns.ColumnDefinition;
import app.columns.ColumnGroups;
import app.datatable.SettingSorter;
import app.spec.ElementType;
import app.i18n.Messages;
import app.icons.ArrowDirection;
import app.icons.ArrowIcon;
import app.layout.GridBagBuilder;
import app.layout.PanelBorders;
import app.menus.MenuHeader;
import app.buttons.IconButton;

/**
 * Extendable combo panel for editing condition fields.
 */

public class ValueEditorPanel extends JPanel {

	/**
	 * Text field.
	 */
	public final JTextField textField;

	/**
	 * Select button.
	 */
	final AbstractButton button;

	/**
	 * Stores the profile value (in case of mapped properties)
	 */
	private String value;

	/**
	 * The action the button runs now.
	 */
	private Action shownAction;

	/**
	 * Default arrow size of 14, with no button border.
	 */
	public ValueEditorPanel(boolean border) {
		this(border, 14, false);
	}

	/**
	 * Create a new panel with a text field and a drop-down button.
	 * 
	 * @param drawBorder   whether the text field takes the extra width
	 * @param dimension    size of the button's arrow icon
	 * @param buttonBorder passed on to the button's arrow icon
	 */
	public ValueEditorPanel(boolean drawBorder, int dimension, boolean buttonBorder) {

		// Create empty containers
		this.textField = new JTextField();
		this.button = new IconButton(new ArrowIcon(dimension, ArrowDirection.Down).bordered(buttonBorder)
				.colored(Color.gray));
		// The minimum size is pinned to the preferred size so the layout never shrinks the button.
		this.button.setMinimumSize(this.button.getPreferredSize());

		// Set the layout
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		// Create builder and use it to lay out components
		GridBagBuilder builder = new GridBagBuilder();

		// Layout action button
		builder.fill(GridBagConstraints.NONE);
		layout.setConstraints(button, builder.build());

		// Layout text field
		builder.fill(GridBagConstraints.BOTH);
		// drawBorder only decides whether the text field takes the extra horizontal space.
		if (drawBorder) {
			builder.weightX(1.0);
		}
		layout.setConstraints(textField, builder.build());

		add(textField);
		add(button);

		// Set panel border
		setBorder(textField.getBorder());

		// Set text field formatting
		textField.setBorder(PanelBorders.empty());
		setBackground(textField.getBackground());
		setOpaque(true);
		textField.setOpaque(false);

	}

	/**
	 * A panel that can't be edited also can't take focus and hides its button.
	 */
	public void setEditing(boolean canEdit) {
		textField.setEditable(canEdit);
		textField.setFocusable(canEdit);
		button.setVisible(canEdit);
		if (canEdit) {
			setBackground(UIManager.getColor("TextField.background"));
		} else {
			setBackground(UIManager.getColor("TextField.inactiveBackground"));
		}
	}

	/**
	 * Request the component have focus.
	 */
	public void requestFocus() {
		textField.requestFocus();
	}

	/**
	 * Get the panel's minimum dimensions.
	 */
	public Dimension getMinimumSize() {
		// Minimum equals preferred, so layouts never squeeze the panel below its preferred size.
		return super.getPreferredSize();
	}

	/**
	 * Add an action to the panel.
	 * 
	 * @param action The action
	 */
	private void addActions(Action action) {
		// The latest action replaces the one shown before, on the button as in the key bindings.
		button.removeActionListener(shownAction);
		shownAction = action;
		button.addActionListener(action);
		button.setVisible(true);
		// Ctrl+Space or Down opens the list while the text field has focus.
		bindAction(action, "Show Actions", KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
	}

	/**
	 * Hide actions.
	 */
	final void hideActions() {
		button.setVisible(false);
		button.removeActionListener(shownAction);
		shownAction = null;
		unbindAction("Show Actions", KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
	}

	/**
	 * Bind an Action to the text field
	 */
	public void bindAction(Action action, String actionName, KeyStroke... keystrokes) {
		for (int i = 0; i < keystrokes.length; i++) {
			textField.getInputMap(JComponent.WHEN_FOCUSED).put(keystrokes[i], actionName);
		}
		textField.getActionMap().put(actionName, action);
	}

	/**
	 * Remove an Action from the text field
	 */
	public void unbindAction(String actionName, KeyStroke... keystrokes) {
		for (int i = 0; i < keystrokes.length; i++) {
			textField.getInputMap(JComponent.WHEN_FOCUSED).remove(keystrokes[i]);
		}
		textField.getActionMap().remove(actionName);
	}

	/**
	 * Provide a list of options.
	 * 
	 * @param options A list of options
	 */
	public void showOptions(String[] options) {
		addActions(new OptionsAction(this, options));
	}

	final boolean hasValue() {
		return value != null;
	}

	public String getValue() {
		return value;
	}

	/**
	 * null means no profile, so hasValue() returns false.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Show a menu.
	 * 
	 * @param options Array of options
	 */
	final void showMenu(String[] options) {

		// Construct menu
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < options.length; i++) {
			JMenuItem newMenuItem = new JMenuItem(options[i]);
			newMenuItem.addActionListener(new ValueSelectAction(this, options[i]));
			menu.add(newMenuItem);
		}
		ValueEditorPanel value = this;
		// The strut makes the menu at least as wide as the panel.
		menu.add(Box.createHorizontalStrut(value.getWidth()));

		// Show menu
		int textHeight = textField.getY() + textField.getHeight();
		// Right-aligns the menu with the panel. For a 200-wide panel and a 260-wide menu, x = -60.
		int buttonLeft = value.getWidth() - menu.getPreferredSize().width;
		menu.addPopupMenuListener(new PopupVisibilityListener(this));
		menu.show(value, buttonLeft, textHeight);

	}

	// ===============================================================================================
	// ELEMENT PROPERTY SUPPORT
	// ===============================================================================================

	/**
	 * Fill the panel with a list of element properties to select from.
	 */
	public void populate(PropertySource source, boolean showBusiness, boolean buildValidationData) {
		addActions(new ElementMenuAction(this, source, showBusiness, buildValidationData));
	}

	protected void setElementText(ColumnDefinition selectedElement) {
		String name = selectedElement.getName();
		// "documentation" is written as "description", which filterElements also accepts.
		if (selectedElement.getKind() == ElementType.Property && "documentation".equals(name)) {
			name = "description";
		}
		textField.setText(name);
		textField.requestFocus();
	}

	public final void showElementMenu(ColumnDefinition[] elements) {

		// Compare filter
		String highlightText = textField.getText();
		boolean isFiltered = false;
		// Reference comparison: a different array means filtering took place.
		ColumnDefinition[] filteredElements = ConditionEditor.filterElements(elements, highlightText);
		if (filteredElements != elements) {
			isFiltered = true;
			elements = filteredElements;
		}

		// Create menu
		JPopupMenu menu = new JPopupMenu();
		JComponent parent = menu;
		parent.add(new JLabel(isFiltered
				? Messages.format("Select a property (filtered by \"{0}\")", new String[] { highlightText })
				: Messages.get("Select a property"), new ArrowIcon(16, ArrowDirection.Down),
				SwingConstants.LEFT));
		String previousGroup = null;
		for (int index = 0; index < elements.length; index++) {

			// Get properties
			ColumnDefinition element = elements[index];
			// A header starts whenever the category changes from the previous element, which
			// relies on sorted input. General and Details, and every group when filtered, go in
			// flat; other groups become submenus after a single "More Properties" header.
			if (element.getCategory() != null && !SettingSorter.sameText(element.getCategory(), previousGroup)) {
				if (isFiltered
						|| element.getCategory().equals(ColumnGroups.GENERAL)
						|| element.getCategory().equals(ColumnGroups.DETAILS)) {
					parent = menu;
					parent.add(new MenuHeader(element.getCategory()));
				} else {
					if (parent == menu) {
						parent.add(new MenuHeader(Messages.get("More Properties")));
					}
					JMenu newMenu = new JMenu(element.getCategory());
					if (element.getCategory().equals(ColumnGroups.CUSTOM_PROPERTIES)) {
						newMenu.setText(Messages.get("Custom Properties / Tagged Value"));
					}
					menu.add(newMenu);
					parent = newMenu;
				}
				previousGroup = element.getCategory();
			}

			// Create menu item
			switch (element.getKind()) {
			case Leveling:
				JMenu newMenu = new JMenu("Level");
				parent.add(newMenu);
				// A Leveling entry always expands to nine fixed levels, 1 to 9.
				for (int level = 1; level <= 9; level++) {
					ColumnDefinition level2 = ColumnDefinition.leveling(String.valueOf(level));
					String description = ConditionEditor.describeElement(level2);
					JMenuItem item = new JMenuItem(description);
					item.addActionListener(new LevelSelectListener(this, level2));
					if (highlightText != null && SettingSorter.sameText(highlightText, level2.getDefaultTitle())) {
						item.setFont(item.getFont().deriveFont(Font.BOLD));
						newMenu.setFont(newMenu.getFont().deriveFont(Font.BOLD));
						if (parent instanceof JMenu) {
							parent.setFont(parent.getFont().deriveFont(Font.BOLD));
						}
						// Cleared after the first match so that only one item is shown in bold.
						highlightText = null;
					}
					newMenu.add(item);
				}
				break;
			default:
				String description = ConditionEditor.describeElement(element);
				JMenuItem newMenuItem = new JMenuItem(description);
				newMenuItem.addActionListener(new ElementSelectListener(this, element));
				if (highlightText != null && SettingSorter.sameText(highlightText, element.getDefaultTitle())) {
					newMenuItem.setFont(newMenuItem.getFont().deriveFont(Font.BOLD));
					if (parent instanceof JMenu) {
						parent.setFont(parent.getFont().deriveFont(Font.BOLD));
					}
					highlightText = null;
				}
				parent.add(newMenuItem);
				break;
			}

		}

		// Show menu
		JComponent popup = textField;
		int textHeight = textField.getY() + textField.getHeight();
		// Widens the menu to at least the width of the text field.
		if (menu.getPreferredSize().width < popup.getWidth()) {
			menu.setPreferredSize(new Dimension(popup.getWidth(), menu.getPreferredSize().height));
		}
		menu.addPopupMenuListener(new ElementMenuPopupListener(this));
		menu.show(popup, 0, textHeight);

	}

}
