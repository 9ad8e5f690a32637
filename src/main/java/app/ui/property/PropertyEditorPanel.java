/*
 * One row in a chain of property editors. Each row has a name field with presets, a button for
 * conditions on referenced elements, a label that describes those conditions, and a button that
 * adds or removes a sub-level editor below. Rows link downwards through childEditor, and each
 * child takes its names from a SubLevelSource bound to this editor. A child's choices therefore
 * follow this editor's sub-level filters and conditions. showElement is the central update: it
 * sets the element, the sub-level filters and the conditions, then toggles the controls and the
 * owner's sub-level header. The updatingText flag marks field writes made by code so the document
 * listener ignores them.
 */
package app.ui.property;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import app.badges.FilterIcon;
import app.buttons.IconButton;
import app.columns.ColumnDefinition;
import app.diagrams.ColorScheme;
import app.diagrams.DiagramColors;
import app.support.DisplayScale;
import v.modelfilter.ModelFilter;
import app.i18n.Messages;
import app.icons.BracketIcon;
import app.icons.CircleIcon;
import app.icons.CompositeIcon;
import app.icons.DiagonalLineIcon;
import app.icons.HorizontalAlign;
import app.icons.IconLayer;
import app.icons.VerticalAlign;
import app.layout.GridBagBuilder;
import app.etl.TableKind;
import app.model.ModelRepository;
import ui.filter.ConditionEditor;
import ui.filter.PropertySource;
import ui.filter.ValueEditorPanel;

class PropertyEditorPanel extends JPanel {

    /**
     * Model element whose name and metadata are displayed by this
     * property editor.
     */
    ColumnDefinition currentElement;

    // Text editor for the property name
    final ValueEditorPanel nameEditor;

    // Button that opens the dialog for conditions on the
    // referenced elements.
    private final IconButton referenceButton;

    // Shows condition on element metadata entered by user as
    // text
    private final JLabel valueLabel;

    // Button that adds or removes a sub-level
    final IconButton subLevelButton;

    // Filters of the current element
    ModelFilter[] subLevels;

    // Conditions entered for the referenced elements
    ModelFilter[] levelNames;

    // Model repository
    final ModelRepository context;
    
    /**
     * List panel holding this editor and its chain; its sub-level header is shown or hidden
     * whenever this editor's filters or child change.
     */
    private final PropertyListPanel owner;

    // Property editor linked below this one
    PropertyEditorPanel childEditor;

    /**
     * Source of the names offered in the name field; for an editor built by addSubLevel it is a
     * SubLevelSource bound to the parent editor.
     */
    private final PropertySource nameSource;

    /**
     * Icon of the reference button; it is set active while at least one condition exists.
     */
    private final FilterIcon valueCache = new FilterIcon(10);
    /**
     * Lower circle of the sub-level icon. It is drawn as a layer of subLevelIcon, so recolouring
     * it in setChildEditor changes the base icon as well.
     */
    private final CircleIcon subLevelIconBuilder;
    /**
     * Base icon of the sub-level button; with a child attached it is shown under a cross overlay
     * instead.
     */
    private final Icon subLevelIcon;

    /**
     * Creates UI for editing property properties.
     */
    public PropertyEditorPanel(
        final PropertyListPanel owner,
        final ModelRepository repository,
        final PropertySource source,
        final ColumnDefinition element) {
        this.owner = owner;
        this.context = repository;
        this.nameSource = source;

        // NameEditor calls back into showElement, which relies on fields set only later in this
        // constructor.
        nameEditor = new NameEditor(this, true, 6, true);
        nameEditor.populate(source, false, true);
        referenceButton = new IconButton(valueCache);
        referenceButton.setToolTipText(Messages.get("Element References criteria..."));
        referenceButton.setMinimumSize(referenceButton.getPreferredSize());
        valueLabel = new JLabel();
        valueLabel.setFont(valueLabel.getFont().deriveFont(DisplayScale.getInstance().scale(10f)));
        valueLabel.setForeground(new Color(0x808080));
        valueCache.setColor(new Color(0x808080));

        subLevelIconBuilder = new CircleIcon(12, 3);
        // Nested layers: a circle holding a bracket, with a white circle at the top and the
        // recolourable circle at the bottom.
        subLevelIcon = new CompositeIcon(new IconLayer[]{
            new IconLayer(CircleIcon.ofSize(16), 0f, 0f),
            new IconLayer(new CompositeIcon(new IconLayer[]{
                new IconLayer(CircleIcon.ofSize(14), 0f, 0f),
                new IconLayer(new BracketIcon(10, 5f, 0f, 5f, 8f).strokeWidth(2f).color(new Color(0xb0b0b0)), HorizontalAlign.center, VerticalAlign.middle),
                new IconLayer(new CircleIcon(12, 3).fill(Color.white).outline(new Color(0xb0b0b0)), HorizontalAlign.center, VerticalAlign.top),
                new IconLayer(subLevelIconBuilder, HorizontalAlign.center, VerticalAlign.bottom)}), HorizontalAlign.center, VerticalAlign.middle)});
        subLevelButton = new IconButton(subLevelIcon);

        referenceButton.setMinimumSize(referenceButton.getPreferredSize());
        subLevelButton.setMinimumSize(subLevelButton.getPreferredSize());

        // Must run after both buttons and the value label exist, because showElement and
        // setLevelNames set their visibility, text and icon state, and the owner's header too.
        if (element != null) {
            showElement(element, false);
            setLevelNames(element.getSecondaryElements());
        }

        final Component box = Box.createGlue();

        final GridBagLayout layout = new GridBagLayout();
        setLayout(layout);

        // Row one holds the reference button, the sub-level button, and the label, which spans the
        // rest of the row and stretches horizontally.
        final GridBagBuilder  builder = new GridBagBuilder();
        builder.reset();
        layout.setConstraints(referenceButton, builder.next());
        layout.setConstraints(subLevelButton, builder.next());

        builder.fill(1);
        builder.weightX(1.0d);
        builder.remainderWidth();
        builder.gridWidth(2);
        layout.setConstraints(valueLabel, builder.next());

        // Row two holds the name editor.
        builder.newRow();
        layout.setConstraints(nameEditor, builder.next());

        // Row three is glue with vertical weight, so extra height collects below the controls
        // instead of spreading them apart.
        builder.newRow();
        builder.weightY(1.0d);
        builder.weightX(0.0d);
        layout.setConstraints(box, builder.next());

        // With GridBagLayout the order of adding does not matter, because each component's place
        // comes from the constraints stored above.
        add(nameEditor);
        add(referenceButton);
        add(valueLabel);
        add(subLevelButton);
        add(box);

        // The listener is attached after the initial element is shown, so that first write of the
        // title never reaches it.
        nameEditor.textField.getDocument().addDocumentListener(new NameFieldListener(this));
        // Ctrl-Enter in the name field maps to EnterKeyAction, which adds a sub-level.
        nameEditor.textField.getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "Ctrl-Enter");
        nameEditor.textField.getActionMap().put("Ctrl-Enter", new EnterKeyAction(this));

        referenceButton.addActionListener(new ReferenceAction(this));
        subLevelButton.addActionListener(new SubLevelAction(this));
    }

    /**
     * True only while showElement writes the name field; it is reset in a finally block so that an
     * exception cannot leave typing ignored.
     */
    boolean updatingText = false;

    /**
     * Displays data about the element chosen by user.
     * @param element Element selected from list or typed into property field.
     * May be <code>null</code>.
     *
     * @param fromText <code>True</code> if <code>element</code> reference was
     * returned from text typed into property editor field.
     */
    final void showElement(ColumnDefinition element, boolean fromText) {
        currentElement = element;
        if (element != null) {
            // The element's effective elements become the sub-level filters, and its secondary
            // elements become the reference conditions.
            setSubLevels(element.getEffectiveElements());
            setLevelNames(element.getSecondaryElements());
        } else {
            // With no element, the sub-level controls and any child chain are hidden, but the
            // previous conditions and their label stay as they were.
            setSubLevels(null);
        }

        // When the call comes from the document listener, the text must stay as typed, and Swing
        // does not allow a document to be changed inside its own notification.
        if (fromText) {
            return;
        }

        updatingText = true;
        try {
            if (element != null) {
                nameEditor.textField.setText(element.getDefaultTitle());
                // Only properties and custom properties may be renamed; the listed structural
                // kinds lock the field, and any other kind leaves editability unchanged.
                switch (element.getKind()) {
                    case Property:
                    case CustomProperty:
                        nameEditor.textField.setEditable(true);
                        nameEditor.textField.setFocusable(true);
                        break;
                    case Children:
                    case Leveling:
                    case RelatedUseCases:
                    case UserStories:
                    case Relationship:
                    case SubDiagrams:
                    case ViewCount:
                    case Selectable:
                        nameEditor.textField.setEditable(false);
                        nameEditor.textField.setFocusable(false);
                        break;
                }
                // Moves the caret to the start so that a long title shows its beginning.
                nameEditor.textField.setCaretPosition(0);
            } else {
                nameEditor.textField.setText("");
                nameEditor.textField.setEditable(true);
                nameEditor.textField.setFocusable(true);
            }
        } finally {
            updatingText = false;
        }
    }

    /**
     * Shows or hides the sub-level controls for the given filters.
     */
    private void setSubLevels(ModelFilter[] subLevels) {
        // Any non-null array, even an empty one, shows both buttons, the child chain and the
        // header; only null hides them.
        this.subLevels = subLevels;
        if (this.subLevels == null) {
            subLevelButton.setVisible(false);
            referenceButton.setVisible(false);
            // The chain is hidden rather than removed, so a later element with filters shows the
            // same sub-levels again.
            hideChildEditor();
            owner.subLevelHeader.setVisible(false);
        } else {
            subLevelButton.setVisible(true);
            referenceButton.setVisible(true);
            showChildEditor();
            owner.subLevelHeader.setVisible(true);
        }
    }

    final void setLevelNames(ModelFilter[] names) {
        levelNames = names;
        // The tooltip repeats the description so that text cut off in the narrow label can still
        // be read.
        valueLabel.setText(ModelFilter.describeList(levelNames));
        valueLabel.setToolTipText(ModelFilter.describeList(levelNames));
        // Null and empty conditions both leave the icon inactive.
        valueCache.setActive(levelNames != null && levelNames.length > 0);
    }

    final void setChildEditor(PropertyEditorPanel e) {
        final ColorScheme type;
        this.childEditor = e;
        // With a child attached, name editing is turned off and the button gets a cross overlay
        // and a removal tooltip.
        if (e != null) {
            nameEditor.setEditing(false);
            // Recolours the lower circle, which also changes subLevelIcon as drawn under the
            // overlay.
            subLevelIconBuilder.fill(new Color(0xe0e0e0)).outline(new Color(0xc0c0c0));
            subLevelButton.setIcon(new CompositeIcon(new IconLayer[]{
                new IconLayer(subLevelIcon, 0f, 0f),
                new IconLayer(new DiagonalLineIcon(8, 8).ascending(true).color(new Color(0xa00000)), HorizontalAlign.right, VerticalAlign.bottom),
                new IconLayer(new DiagonalLineIcon(8, 8).ascending(false).color(new Color(0xa00000)), HorizontalAlign.right, VerticalAlign.bottom)
            }));
            subLevelButton.setToolTipText("Remove sub-level(s)");
        } else {
            // Editing is turned back on, then the structural kinds are locked again exactly as in
            // showElement.
            nameEditor.setEditing(true);
            if (currentElement != null) switch (currentElement.getKind()) {
                case Children:
                case Leveling:
                case RelatedUseCases:
                case UserStories:
                case Relationship:
                case SubDiagrams:
                case ViewCount:
                case Selectable:
                    nameEditor.textField.setEditable(false);
                    nameEditor.textField.setFocusable(false);
                    break;
            }
            // The lower circle takes the ETL table diagram colours to show that a sub-level can be
            // added.
            type = DiagramColors.forKind(TableKind.etl);
            subLevelIconBuilder.fill(type.fillColor).outline(type.lineColor);
            subLevelButton.setIcon(subLevelIcon);
            subLevelButton.setToolTipText("Select sub-level");
            // The header stays visible only while this editor has at least one filter.
            if (subLevels == null || subLevels.length == 0) {
                owner.subLevelHeader.setVisible(false);
            } else {
                owner.subLevelHeader.setVisible(true);
            }
        }
    }

    /**
     * Adds a property editor below this one.
     */
    final void addSubLevel() {
        final PropertyListPanel panel = owner;
        // The new editor starts with no element and reads its names through a SubLevelSource over
        // this editor, so its choices follow this editor's filters.
        final PropertyEditorPanel object = new PropertyEditorPanel(panel, context, new SubLevelSource(context, this), null);
        setChildEditor(object);
        // The constructor never tints the sub-level icon, so this call gives the new editor its
        // add-state icon, tooltip and editable name.
        object.setChildEditor(null);
        // The panel's layout must be revalidated so that the appended row appears.
        panel.addEditor(object);
        panel.revalidate();
    }

    /**
     * Removes linked property editor below this one.
     */
    final void removeSubLevel() {
        if (childEditor != null) {
            // Works depth-first: the child first removes its own children, so the whole chain
            // below goes.
            childEditor.removeSubLevel();
            // The child is removed from this editor's own container, so both must share one
            // parent.
            getParent().remove(childEditor);
            getParent().revalidate();
            setChildEditor(null);
        }
    }

    private void hideChildEditor() {
        if (this.childEditor != null) {
            // Recursing first hides every editor down the chain, not just the direct child;
            // showChildEditor mirrors this.
            childEditor.hideChildEditor();
            childEditor.setVisible(false);
        }
    }

    private void showChildEditor() {
        if (this.childEditor != null) {
            childEditor.showChildEditor();
            childEditor.setVisible(true);
        }
    }

    /**
     * Cached selectable names; childElementsKey holds the sub-level filters in force when they
     * were loaded.
     */
    private ColumnDefinition[] childElements = null;
        private ModelFilter[] childElementsKey = null;

    // Loads the selectable elements once, and again whenever the filters of a sub-level source have changed.
    final ColumnDefinition[] getChildElements() {
        // && binds tighter than ||. A non-sub-level source loads once, while a sub-level source
        // reloads when the description of its current filters differs from that of the stored key;
        // a new array with equal descriptions keeps the cache.
        if (childElements == null || nameSource instanceof SubLevelSource && !((SubLevelSource) nameSource).matchesSubLevels(childElementsKey)) {
            childElements = ConditionEditor.loadElements(nameSource, false, true);
            if (nameSource instanceof SubLevelSource) {
                // The key is stored only for sub-level sources, because other sources never
                // consult it.
                childElementsKey = nameSource.getFilters();
            }
        }
        return childElements;
    }
}
