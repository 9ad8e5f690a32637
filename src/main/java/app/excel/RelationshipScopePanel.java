/*
 * Builds a Swing panel where the user picks row and column elements for a relationship view and
 * sets relationship options such as type, stereotype, child inclusion and structuring view.
 * setSelectedModels collects the available items for each side. On the event dispatch thread,
 * refreshFromCollections then fills both available lists, rebuilds the relationship type combo
 * (which in turn rebuilds the stereotype combo) and recomputes the template combo.
 * moveSelectedItems and removeSelectedItems copy items into a selected list or drop them from it,
 * and updateButtonStates keeps the four add and remove buttons in step with the list selections.
 * Listener and action objects made in the constructor receive this panel, and the package-visible
 * fields (lists, combos, scope models, lock provider, current stereotype) are the state they can
 * share with it.
 */
package app.excel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.combo.ElementCellRenderer;
import app.combo.FallbackCellRenderer;
import app.datatable.ViewStructure;
import app.datatable.DiagramElement;
import app.datatable.TypeSet;
import app.datatable.ProfileRegistry;
import app.model.ModelRepository;
import app.datatable.StereotypeElement;
import app.alvotor.PropertyDefinitionSet;
import app.alvotor.RelationshipDefinitionSet;
import app.alvotor.EndTypePair;
import app.support.DisplayScale;
import app.table.RelationshipByRenderer;
import app.table.StructuringViewRenderer;
import app.ModelManager;
import v.cvf.NameComparator;

/**
 * RelationshipScopePanel - Panel for select row and column items of relationship scope
 * with relationship options
 */
public final class RelationshipScopePanel
{
    // UI components
    private final JLabel templateLabel;
    /**
     * Holds only the template combo in a left-aligned flow layout; it is not added to mainPanel in
     * this class, so a caller places it through getTemplatePanel.
     */
    private final JPanel templatePanel;
    /**
     * Entries are RelationshipTypePair objects, and refreshFromCollections replaces the whole
     * model when the candidate list changes.
     */
    private final JComboBox templateCombo;
    final JPanel mainPanel;
    final app.buttons.IconButton rowScopeButton;
    /**
     * Backed by a DefaultListModel of ElementItem; populateList and moveSelectedItems cast the
     * model, so it must stay a DefaultListModel.
     */
    final JList availableRowList;
    /**
     * Holds an IconItemTable instance; moveSelectedItems, removeSelectedItems and
     * updateButtonStates cast its model to DefaultListModel, so that table must keep such a model.
     */
    final JList selectedRowList;
    final app.buttons.IconButton columnScopeButton;
    /**
     * Column counterparts of the row fields above, under the same DefaultListModel requirement for
     * both lists.
     */
    final JList availableColumnList;
    final JList selectedColumnList;

    // Options
    private final JLabel relationshipLabel;
    /**
     * Holds String model type names behind an empty first entry; refreshStereotypes casts every
     * entry to String.
     */
    private final JComboBox relationshipCombo;
    private final app.scope.SkipInRelationshipPanel skipInRelationship;
    private final JLabel relationshipStereotypeLabel;
    /**
     * Holds stereotype nicknames, sorted with the empty entry first, rebuilt by
     * refreshStereotypes.
     */
    final JComboBox relationshipStereotypeCombo;
    private final AbstractButton stereotypeButton;
    private final JLabel includeChildrenLabel;
    private final JCheckBox includeChildrenCheckBox;
    private final JLabel includeNonMasterLabel;
    private final JCheckBox includeNonMasterCheckBox;
    private final JLabel showDerivedLabel;
    private final JCheckBox showDerivedCheckBox;
    private final JLabel includeRecursiveLabel;
    private final JCheckBox includeRecursiveCheckBox;
    private final JLabel includeViewLabel;
    private final JCheckBox includeViewCheckBox;
    private final JButton viewSelectButton;
    /**
     * Holds Byte values; setOptionsVisible unboxes its selection and isRelationshipAllowed tests
     * it for the value 2.
     */
    final JComboBox byCombo;
    private final JButton byButton;
    private final JComboBox structuringViewCombo;

    // Action buttons
    private final JButton addRowButton;
    private final JButton removeRowButton;
    private final JButton addColumnButton;
    private final JButton removeColumnButton;

    // Data model
    final ModelRepository model;
    /**
     * Supplies scope collection, type expansion and list-to-item conversion for the refresh
     * methods and isRelationshipAllowed.
     */
    private final ModelScopeFilter modelQueryHelper;

    // Scope state
    v.cvl.ScopeModel sourceModel;
    v.cvl.ScopeModel targetModel;
    /**
     * Stored for collaborators; refreshFromCollections takes its lock provider as a parameter
     * rather than reading this field.
     */
    LockProvider lockProvider;
    /**
     * Starts true; setSelectedModels sets it before scheduling the refresh, and
     * refreshRelationshipTypes reads it to choose between content-filtered and all relationship
     * types.
     */
    private boolean supportsSelection = true;
    /**
     * When non-null, refreshStereotypes keeps this nickname in the stereotype combo even if no
     * stereotype of an allowed base type carries it.
     */
    String currentStereotype;

    /**
     * Constructor
     * 
     * @param model Model
     * @param modelQueryHelper ModelScopeFilter
     */
    public RelationshipScopePanel(ModelRepository model, ModelScopeFilter modelQueryHelper)
    {
        // Builds every component, lays them out and wires listeners, ending with
        // updateButtonStates; no data is loaded here, so the lists stay empty until
        // setSelectedModels runs.
        this.model = model;
        this.modelQueryHelper = modelQueryHelper;

        // Create UI components
        templateCombo = new JComboBox();
        availableRowList = new JList(new DefaultListModel());
        availableRowList.setCellRenderer(new ElementCellRenderer(null, true));
        // Declared as ScopeList so attach can be called below; the same object is then used as the
        // selected-row JList, so both variables refer to one instance.
        app.scope.ScopeList rowSelectionList = new app.item.IconItemTable(model);
        selectedRowList = rowSelectionList;
        rowScopeButton = new app.buttons.IconButton(app.icons.IconFactory
            .createSized(new app.toolbar.ScopeIcon(), 16, 16));
        rowScopeButton.setToolTipText(app.i18n.Messages.get("Select Scope (for Row)..."));

        availableColumnList = new JList(new DefaultListModel());
        availableColumnList.setCellRenderer(new ElementCellRenderer(null, true));
        app.scope.ScopeList columnSelectionList = new app.item.IconItemTable(model);
        selectedColumnList = columnSelectionList;
        columnScopeButton = new app.buttons.IconButton(app.icons.IconFactory
            .createSized(new app.toolbar.ScopeIcon(), 16, 16));
        columnScopeButton.setToolTipText(app.i18n.Messages.get("Select Scope (for Column)..."));

        // Sets each list's preferred scrollable height to four rows.
        availableRowList.setVisibleRowCount(4);
        selectedRowList.setVisibleRowCount(4);
        availableColumnList.setVisibleRowCount(4);
        selectedColumnList.setVisibleRowCount(4);

        selectedRowList.setCellRenderer(new ElementCellRenderer(null, true));
        selectedColumnList.setCellRenderer(new ElementCellRenderer(null, true));

        // These objects are built around the lists and later added to mainPanel in the list cells,
        // so they, not the JLists themselves, are the components the layout sizes.
        RowListListener rowListListener = new RowListListener(this, availableRowList);
        RowSelectionListener rowSelectionListener = new RowSelectionListener(this, selectedRowList);
        ColumnListListener columnListListener = new ColumnListListener(this, availableColumnList);
        ColumnSelectionListener columnSelectionListener = new ColumnSelectionListener(this,
            selectedColumnList);
        rowSelectionList.attach(rowSelectionListener);
        columnSelectionList.attach(columnSelectionListener);

        // The array order fixes the combo order, with 6 placed before 5; built from an array, the
        // combo starts with the first entry, 0, selected.
        byCombo = new JComboBox(new Byte[] {new Byte((byte)0), new Byte((byte)1), new Byte((byte)2),
            new Byte((byte)3), new Byte((byte)4), new Byte((byte)6), new Byte((byte)5),
            new Byte((byte)7)});
        byCombo.setRenderer(new RelationshipByRenderer());
        relationshipCombo = new JComboBox(new DefaultComboBoxModel());
        relationshipCombo.setRenderer(new ElementCellRenderer(ScopeSupport.TYPE_LABELS));
        skipInRelationship = new app.scope.SkipInRelationshipPanel(app.i18n.Messages
            .get("Skip in Relationship..."));
        relationshipStereotypeCombo = new JComboBox(new DefaultComboBoxModel());
        relationshipStereotypeCombo.setRenderer(new FallbackCellRenderer(ScopeSupport.TYPE_LABELS));
        stereotypeButton = new app.buttons.IconButton(new app.icons.CompositeIcon(
            new app.icons.IconLayer[] {
            new app.icons.IconLayer(new app.icons.CircleIcon(18, 18), 0.0F, 0.0F),
            new app.icons.IconLayer(new app.icons.SpacerIcon(14), app.icons.HorizontalAlign.left,
                app.icons.VerticalAlign.middle),
            new app.icons.IconLayer(
                new app.icons.BadgeIcon(9).withForeground(app.icons.BadgeIcon.defaultForeground())
                    .withBackground(new Color(0xf0f0f0)),
                app.icons.HorizontalAlign.right, app.icons.VerticalAlign.top)}));
        stereotypeButton.setToolTipText(app.i18n.Messages
            .get("Specify any stereotype by inputting the stereotype name"));
        includeChildrenCheckBox = new JCheckBox();
        includeNonMasterCheckBox = new JCheckBox();
        showDerivedCheckBox = new JCheckBox();
        includeRecursiveCheckBox = new JCheckBox();
        includeViewCheckBox = new JCheckBox();
        // Built from an array, so the first value, directory, starts selected.
        structuringViewCombo =
            new JComboBox(new ViewStructure[] {ViewStructure.directory, ViewStructure.flat});

        // Create labels with mnemonics
        templateLabel = createLabel(templateCombo, app.i18n.Messages.get("Template:"), 't');

        JLabel availableRowsLabel =
            createLabel(availableRowList, app.i18n.Messages.get("Available Models on Row"), null);
        JLabel selectedRowsLabel =
            createLabel(selectedRowList, app.i18n.Messages.get("Selected Models on Row"), 'r');
        JLabel availableColumnsLabel =
            createLabel(availableColumnList, app.i18n.Messages.get("Available Models on Column"),
                null);
        JLabel selectedColumnsLabel =
            createLabel(selectedColumnList, app.i18n.Messages.get("Selected Models on Column"), 'c');

        JPanel rowPanel = new JPanel();
        rowPanel.add(availableRowsLabel);
        rowPanel.add(rowScopeButton);
        JPanel columnPanel = new JPanel();
        columnPanel.add(availableColumnsLabel);
        columnPanel.add(columnScopeButton);

        JLabel byLabel = createLabel(byCombo, app.i18n.Messages.get("By:"), 'b');

        // These locals share names with final label fields, which are assigned from them only at
        // the end of the constructor; until then the names here mean the locals.
        JLabel relationshipLabel =
            createLabel(relationshipCombo, app.i18n.Messages.get("Relationship:"), 'p');
        JLabel relationshipStereotypeLabel =
            createLabel(relationshipStereotypeCombo,
                app.i18n.Messages.get("Relationship Stereotype:"), 's');
        JLabel includeChildrenLabel =
            createLabel(includeChildrenCheckBox, app.i18n.Messages.get("Include children:"), 'i');
        JLabel includeNonMasterLabel =
            createLabel(includeNonMasterCheckBox,
                app.i18n.Messages.get("Include non-master view children:"), 'v');
        JLabel derivedLabel = createLabel(showDerivedCheckBox,
            app.i18n.Messages.get("Show AlvoTor derived relationship:"), 'd');
        JLabel recursiveLabel = createLabel(includeRecursiveCheckBox,
            app.i18n.Messages.get("Include children recursively:"), 'r');
        JLabel viewLabel = createLabel(includeViewCheckBox,
            app.i18n.Messages.get("Include view:"), 'v');
        JLabel structuringViewLabel =
            createLabel(structuringViewCombo, app.i18n.Messages.get("Structuring View:"), null);
        structuringViewCombo.setRenderer(new StructuringViewRenderer());

        byButton = new app.buttons.IconButton(app.icons.IconFactory.create(new app.menu.SelectIcon()));
        byButton.addActionListener(new ByChangeAction(this));
        viewSelectButton =
            new app.buttons.IconButton(new app.icons.WrappedIcon(app.icons.IconFactory
                .create(new app.menu.SelectIcon())));
        viewSelectButton.addActionListener(new ViewSelectAction(this));

        // Options panel
        JPanel optionsPanel = new OptionsPanel(this);
        // One GridBagBuilder is mutated between build calls, so each component receives the
        // builder state at the moment of its own build call; moving a setConstraints line past a
        // state change alters that component's constraints.
        GridBagLayout gl = new GridBagLayout();
        optionsPanel.setLayout(gl);
        app.layout.GridBagBuilder gc = new app.layout.GridBagBuilder();
        gc.anchor(GridBagConstraints.WEST);

        // For label column
        gc.insets.top(app.layout.LayoutConstants.GAP);
        gc.insets.bottom(app.layout.LayoutConstants.GAP);
        gc.defaultWidth();
        gl.setConstraints(relationshipLabel, gc.build());
        gl.setConstraints(relationshipStereotypeLabel, gc.build());
        gl.setConstraints(includeChildrenLabel, gc.build());
        gl.setConstraints(includeNonMasterLabel, gc.build());
        gl.setConstraints(derivedLabel, gc.build());

        // For field column
        gc.insets.right(app.layout.LayoutConstants.GAP);
        gc.relativeWidth();
        gl.setConstraints(relationshipCombo, gc.build());
        gl.setConstraints(relationshipStereotypeCombo, gc.build());
        gc.remainderWidth();

        gc.weightX(1.0);
        gl.setConstraints(skipInRelationship.getComponent(), gc.build());
        gl.setConstraints(stereotypeButton, gc.build());
        gl.setConstraints(includeChildrenCheckBox, gc.build());
        gl.setConstraints(includeNonMasterCheckBox, gc.build());
        gl.setConstraints(showDerivedCheckBox, gc.build());

        // Arrange components
        optionsPanel.add(relationshipLabel);
        optionsPanel.add(relationshipCombo);
        optionsPanel.add(skipInRelationship.getComponent());
        optionsPanel.add(relationshipStereotypeLabel);
        optionsPanel.add(relationshipStereotypeCombo);
        optionsPanel.add(stereotypeButton);
        optionsPanel.add(includeChildrenLabel);
        optionsPanel.add(includeChildrenCheckBox);
        optionsPanel.add(includeNonMasterLabel);
        optionsPanel.add(includeNonMasterCheckBox);
        optionsPanel.add(derivedLabel);
        optionsPanel.add(showDerivedCheckBox);

        // setConstraints stores a constraints object per component, so the order of those calls is
        // irrelevant; only the builder state at each build call and the add order below matter.
        JPanel includeViewPanel = new JPanel();
        GridBagLayout gl2 = new GridBagLayout();
        includeViewPanel.setLayout(gl2);
        app.layout.GridBagBuilder gc2 = new app.layout.GridBagBuilder();
        gc2.anchor(GridBagConstraints.WEST);
        gl2.setConstraints(recursiveLabel, gc2.build());
        gl2.setConstraints(viewLabel, gc2.build());
        gl2.setConstraints(includeViewCheckBox, gc2.build());
        gc2.gridWidth(0);
        gl2.setConstraints(includeRecursiveCheckBox, gc2.build());
        gc2.weightX(1.0);
        gl2.setConstraints(viewSelectButton, gc2.build());

        includeViewPanel.add(viewLabel);
        includeViewPanel.add(includeViewCheckBox);
        includeViewPanel.add(viewSelectButton);
        includeViewPanel.add(recursiveLabel);
        includeViewPanel.add(includeRecursiveCheckBox);

        // Main panel
        JPanel templatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        templatePanel.add(templateCombo);
        JPanel byPanel = new JPanel();
        GridBagLayout gl3 = new GridBagLayout();
        byPanel.setLayout(gl3);
        app.layout.GridBagBuilder gc3 = new app.layout.GridBagBuilder();
        gc3.anchor(GridBagConstraints.WEST);
        gl3.setConstraints(byLabel, gc3.build());
        gc3.insets.left(5);
        gl3.setConstraints(byCombo, gc3.build());
        gc3.gridWidth(0);
        gc3.weightX(1.0);
        gc3.insets.left(2);
        gl3.setConstraints(byButton, gc3.build());
        byPanel.add(byLabel);
        byPanel.add(byCombo);
        byPanel.add(byButton);

        JPanel structuringViewPanel = new JPanel();
        GridBagLayout gl4 = new GridBagLayout();
        structuringViewPanel.setLayout(gl4);
        app.layout.GridBagBuilder gc4 = new app.layout.GridBagBuilder();
        gc4.anchor(GridBagConstraints.WEST);
        gl4.setConstraints(structuringViewLabel, gc4.build());
        gc4.gridWidth(0);
        gc4.weightX(1.0);
        gc4.insets.left(5);
        gl4.setConstraints(structuringViewCombo, gc4.build());
        structuringViewPanel.add(structuringViewLabel);
        structuringViewPanel.add(structuringViewCombo);

        // Row/Column buttons
        addRowButton =
            new app.buttons.IconButton(app.icons.IconFactory.create(new app.navicons.DownIcon()));
        removeRowButton =
            new app.buttons.IconButton(app.icons.IconFactory.create(new app.navicons.UpIcon()));
        JPanel rowButtonPanel = new JPanel();
        rowButtonPanel.setLayout(new BoxLayout(rowButtonPanel, BoxLayout.Y_AXIS));
        rowButtonPanel.add(addRowButton);
        // The gap between the add and remove buttons goes through DisplayScale so it grows with
        // the display scale.
        rowButtonPanel.add(Box.createVerticalStrut(DisplayScale.getInstance().scale(5)));
        rowButtonPanel.add(removeRowButton);

        addColumnButton =
            new app.buttons.IconButton(app.icons.IconFactory.create(new app.navicons.DownIcon()));
        removeColumnButton =
            new app.buttons.IconButton(app.icons.IconFactory.create(new app.navicons.UpIcon()));
        JPanel columnButtonPanel = new JPanel();
        columnButtonPanel.setLayout(new BoxLayout(columnButtonPanel, BoxLayout.Y_AXIS));
        columnButtonPanel.add(addColumnButton);
        columnButtonPanel.add(Box.createVerticalStrut(DisplayScale.getInstance().scale(5)));
        columnButtonPanel.add(removeColumnButton);

        rowButtonPanel.setBorder(app.layout.PanelBorders.empty(0, 5, 0, 5));
        columnButtonPanel.setBorder(app.layout.PanelBorders.empty(0, 5, 0, 5));

        // Main panel
        mainPanel = new JPanel();
        Component verticalGlue = Box.createGlue();
        GridBagLayout gl5 = new GridBagLayout();
        mainPanel.setLayout(gl5);
        app.layout.GridBagBuilder gc5 = new app.layout.GridBagBuilder();
        gc5.anchor(GridBagConstraints.WEST);

        gc5.remainderWidth();
        gl5.setConstraints(byPanel, gc5.build());
        gc5.insets.top(3);
        gl5.setConstraints(structuringViewPanel, gc5.build());
        gc5.insets.top(0);

        gc5.gridWidth(1);
        gl5.setConstraints(rowPanel, gc5.build());
        gl5.setConstraints(columnPanel, gc5.build());
        gc5.remainderWidth();
        gl5.setConstraints(selectedRowsLabel, gc5.build());
        gl5.setConstraints(selectedColumnsLabel, gc5.build());
        gc5.insets.left(20);
        gc5.defaultWidth();
        gl5.setConstraints(optionsPanel, gc5.build());
        gl5.setConstraints(includeViewPanel, gc5.build());
        gc5.insets.left(0);

        gc5.weightX(1.0);
        gc5.weightY(1.0);
        gc5.fill(1);
        gc5.insets.bottom(10);
        gc5.gridWidth(1);
        // With both weights at 1.0, the list-holding components share any extra width and height
        // the panel receives.
        gl5.setConstraints(rowListListener, gc5.build());
        gc5.remainderWidth();
        gl5.setConstraints(rowSelectionListener, gc5.build());
        gc5.insets.bottom(5);
        gc5.gridWidth(1);
        gl5.setConstraints(columnListListener, gc5.build());
        gc5.remainderWidth();
        gl5.setConstraints(columnSelectionListener, gc5.build());

        // Vertical weight is reset to zero so the trailing glue does not take height away from the
        // list rows.
        gc5.weightY(0.0);
        gc5.gridWidth(2);
        gc5.gridHeight(0);
        gl5.setConstraints(verticalGlue, gc5.build());

        mainPanel.add(rowPanel);
        // This glue and the one added after columnPanel get no setConstraints call, so
        // GridBagLayout gives them its default constraints.
        mainPanel.add(Box.createGlue());
        mainPanel.add(selectedRowsLabel);
        mainPanel.add(rowListListener);
        mainPanel.add(rowButtonPanel);
        mainPanel.add(rowSelectionListener);
        mainPanel.add(columnPanel);
        mainPanel.add(Box.createGlue());
        mainPanel.add(selectedColumnsLabel);
        mainPanel.add(columnListListener);
        mainPanel.add(columnButtonPanel);
        mainPanel.add(columnSelectionListener);
        mainPanel.add(verticalGlue);
        mainPanel.add(byPanel);
        mainPanel.add(optionsPanel);
        mainPanel.add(includeViewPanel);
        mainPanel.add(structuringViewPanel);

        // The final fields are filled from the locals only here, after all layout work.
        this.templatePanel = templatePanel;
        this.relationshipLabel = relationshipLabel;
        this.relationshipStereotypeLabel = relationshipStereotypeLabel;
        this.includeChildrenLabel = includeChildrenLabel;
        this.includeNonMasterLabel = includeNonMasterLabel;
        showDerivedLabel = derivedLabel;
        includeRecursiveLabel = recursiveLabel;
        includeViewLabel = viewLabel;

        // Add actions to buttons
        addColumnButton.addActionListener(new AddColumnAction(this));
        addRowButton.addActionListener(new AddRowAction(this));
        removeColumnButton.addActionListener(new RemoveColumnAction(this));
        removeRowButton.addActionListener(new RemoveRowAction(this));

        // A single listener instance watches the selection models of all four lists.
        SelectionStateListener selectionListener = new SelectionStateListener(this);
        availableRowList.getSelectionModel().addListSelectionListener(selectionListener);
        availableColumnList.getSelectionModel().addListSelectionListener(selectionListener);
        selectedRowList.getSelectionModel().addListSelectionListener(selectionListener);
        selectedColumnList.getSelectionModel().addListSelectionListener(selectionListener);

        // Watches content changes in both selected lists' models, which moveSelectedItems and
        // removeSelectedItems cause.
        ModelChangeListener modelListener = new ModelChangeListener(this);
        selectedRowList.getModel().addListDataListener(modelListener);
        selectedColumnList.getModel().addListDataListener(modelListener);

        relationshipCombo.addActionListener(new RelationshipChangeListener(this));
        stereotypeButton.addActionListener(new StereotypeButtonAction(this));

        // The scope buttons start hidden; setSelectedModels shows them only when the source and
        // target scope models are different objects.
        rowScopeButton.setVisible(false);
        columnScopeButton.setVisible(false);
        rowScopeButton.addActionListener(new RowScopeAction(this));
        columnScopeButton.addActionListener(new ColumnScopeAction(this));

        // With no selection yet, getSelectedValues returns empty arrays, so all four add and
        // remove buttons start disabled.
        updateButtonStates();
    }

    /**
     * Populate list
     * 
     * @param elements Array of ElementItem
     * @param targetList Target list
     */
    private void populateList(ElementItem[] elements, JList targetList)
    {
        // Replaces the list contents with elements, then hands the built-in model type names of
        // those elements, after expansion by modelQueryHelper, to the skip panel's type filter.
        // refreshFromCollections calls it for the column list first and the row list second, each
        // call passing its own names to setModelTypes.
        DefaultListModel listModel = (DefaultListModel)targetList.getModel();
        listModel.removeAllElements();

        // Stays null for a null or empty array; expandTypes is still called with that null.
        v.modelfilter.ModelFilter[] mfs = null;

        if (elements != null && elements.length > 0)
        {
            for (ElementItem element : elements)
            {
                listModel.addElement(element);
            }

            // Create ModelFilter array for the listed elements
            mfs = ModelScopeFilter.typesOf(elements);
        }

        Collection modelTypes = new ArrayList();

        // Expand ModelFilter array
        mfs = modelQueryHelper.expandTypes(mfs);

        if (mfs != null)
        {
            for (v.modelfilter.ModelFilter modelFilter : mfs)
            {
                // Only BuiltIn filters contribute a type name; filters of every other kind are
                // left out of the skip panel's list.
                switch (modelFilter.kind)
                {
                    case BuiltIn:
                        String modelTypeName = modelFilter.getModelType();
                        modelTypes.add(modelTypeName);
                        break;
                    default:
                        break;
                }
            }
        }

        getSkipInRelationship().getTypeFilter().setModelTypes(
            (String[])modelTypes.toArray(new String[modelTypes.size()]));
    }

    /**
     * Move selected items from source list to target list
     * 
     * @param sourceList Source list
     * @param targetList Target list
     */
    void moveSelectedItems(JList sourceList, JList targetList)
    {
        // Copies each selected value of sourceList into targetList unless an equal item is already
        // there, so repeating an add creates no duplicates; selecting A and B with A already
        // present adds a copy of B only. The target gets a copy from ElementItem.copy, not the
        // selected instance.
        Object[] selectedValues = sourceList.getSelectedValues();

        if (selectedValues != null && selectedValues.length > 0)
        {
            DefaultListModel targetModel = (DefaultListModel)targetList.getModel();

            for (Object value : selectedValues)
            {
                // DefaultListModel.contains compares with equals, so the duplicate check depends
                // on ElementItem equality rather than identity.
                if (targetModel.contains(value))
                {
                    continue;
                }

                ElementItem newItem = ((ElementItem)value).copy();
                targetModel.addElement(newItem);
            }
        }

        // Button states are refreshed even when nothing was selected or nothing was added.
        updateButtonStates();
    }

    /**
     * Remove selected items
     * 
     * @param list List
     */
    void removeSelectedItems(JList list)
    {
        // For each selected value, removeElement drops the first equal element; a null selection
        // array skips removal and only the button states are refreshed.
        Object selectedValue[] = list.getSelectedValues();

        if (selectedValue != null)
        {
            DefaultListModel listModel = (DefaultListModel)list.getModel();

            for (Object value : selectedValue)
            {
                listModel.removeElement(value);
            }
        }

        updateButtonStates();
    }

    /**
     * Update button states based on selections
     */
    final void updateButtonStates()
    {
        // Add buttons
        Object[] selectedAvailableRowItems = availableRowList.getSelectedValues();
        // An add button is enabled only when at least one selected available item is not yet in
        // the matching selected list, since adding items already present would do nothing.
        // Example: an available selection of A and B with A already selected leaves canAddRow true
        // because of B.
        boolean canAddRow = false;
        if (selectedAvailableRowItems != null)
        {
            DefaultListModel selectedListModel =
                (DefaultListModel)selectedRowList.getModel();
            for (Object selected : selectedAvailableRowItems)
            {
                if (!selectedListModel.contains(selected))
                {
                    canAddRow = true;
                    break;
                }
            }
        }
        addRowButton.setEnabled(canAddRow);

        Object[] selectedAvailableColItems = availableColumnList.getSelectedValues();
        boolean canAddCol = false;
        if (selectedAvailableColItems != null)
        {
            DefaultListModel selectedListModel =
                (DefaultListModel)selectedColumnList.getModel();
            for (Object selected : selectedAvailableColItems)
            {
                if (!selectedListModel.contains(selected))
                {
                    canAddCol = true;
                    break;
                }
            }
        }
        addColumnButton.setEnabled(canAddCol);

        // Remove buttons
        Object[] selectedRowItems = selectedRowList.getSelectedValues();
        // Remove buttons need only a non-empty selection; a null array counts as zero.
        int selectedRowCount = (selectedRowItems == null ? 0 : selectedRowItems.length);
        removeRowButton.setEnabled(selectedRowCount > 0);

        Object[] selectedColItems = selectedColumnList.getSelectedValues();
        int selectedColCount = (selectedColItems == null ? 0 : selectedColItems.length);
        removeColumnButton.setEnabled(selectedColCount > 0);
    }

    /**
     * Set selected models
     * 
     * @param sourceModel Source model selections
     * @param targetModel Target model selections
     * @param lockProvider Lock provider used while restoring the template selection
     */
    final void setSelectedModels(v.cvl.ScopeModel sourceModel,
        v.cvl.ScopeModel targetModel, LockProvider lockProvider)
    {
        // Both models are dereferenced here, so neither may be null; supportsSelection is set
        // before the refresh is scheduled because refreshRelationshipTypes reads it.
        supportsSelection = sourceModel.isSelectable() && targetModel.isSelectable();

        // Identity comparison: only the same object on both sides counts as a self relationship,
        // which hides the scope buttons and clears the stored side models.
        if (sourceModel == targetModel)
        {
            // Self relationship
            columnScopeButton.setVisible(false);
            rowScopeButton.setVisible(false);
            this.sourceModel = null;
            this.targetModel = null;
        }
        else
        {
            columnScopeButton.setVisible(true);
            rowScopeButton.setVisible(true);
            this.sourceModel = sourceModel;
            this.targetModel = targetModel;
        }

        this.lockProvider = lockProvider;

        ModelRepository project = model;
        ModelScopeFilter modelQueryHelper = this.modelQueryHelper;

        Collection columnItems;
        Collection rowItems;

        // For a self relationship the scope is collected once and the same collection feeds both
        // lists; otherwise the column list draws on sourceModel and the row list on targetModel.
        if (sourceModel == targetModel)
        {
            // Self relationship
            columnItems = modelQueryHelper.collectScope(project, sourceModel);
            rowItems = columnItems;
        }
        else
        {
            columnItems = modelQueryHelper.collectScope(project, sourceModel);
            rowItems = modelQueryHelper.collectScope(project, targetModel);
        }

        // Scope collection above runs on the caller's thread; only the Swing update moves to the
        // event dispatch thread, running at once when already there and queued with invokeLater
        // otherwise, in which case this method returns before the lists change.
        Runnable r = new RefreshRunnable(this, columnItems, rowItems, lockProvider);

        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
        }
        else
        {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Refresh components from ElementItem list
     * 
     * @param columnItems Column ElementItem list
     * @param rowItems Row ElementItem list
     * @param lockProvider Lock provider used while restoring the template selection
     */
    void refreshFromCollections(Collection<ElementItem> columnItems,
        Collection<ElementItem> rowItems, LockProvider lockProvider)
    {
        // Populate column list
        populateList(columnItems.toArray(new ElementItem[columnItems.size()]),
            availableColumnList);

        // Populate row list
        populateList(rowItems.toArray(new ElementItem[rowItems.size()]),
            availableRowList);

        // Relationship type
        refreshRelationshipTypes();

        // Refresh Template combo box
        Collection relationshipItems = new ArrayList();

        // After both available lists and the relationship combo are refreshed, the template combo
        // keeps each candidate whose source type matches some column item's filter and whose
        // target type matches some row item's filter. The first candidate has empty types on both
        // sides and so is always kept. Example: column items including a UseCase and row items
        // including a Requirement keep the UseCase/Requirement pair; with no Requirement among the
        // rows it is dropped.
        RelationshipTypePair[] choices =
            new RelationshipTypePair[] {new RelationshipTypePair(
                "", "", (byte)0),
                new RelationshipTypePair("UseCase", "Requirement", (byte)0),
                new RelationshipTypePair("BPTask", "BPDataObject",
                (byte)2),
                new RelationshipTypePair("InstanceSpecification",
                "Class", (byte)4)};

        for (RelationshipTypePair choice : choices)
        {
            String source = choice.getSourceType();
            String target = choice.getTargetType();
            boolean isMatchSource = false;
            boolean isMatchTarget = false;

            // A null or empty type side counts as matched without scanning the items.
            if (source == null || source.length() == 0)
            {
                isMatchSource = true;
            }
            else
            {
                for (ElementItem ei : columnItems)
                {
                    if (ei.filter.isOfType(source))
                    {
                        isMatchSource = true;
                        break;
                    }
                }
            }

            if (target == null || target.length() == 0)
            {
                isMatchTarget = true;
            }
            else
            {
                for (ElementItem ei : rowItems)
                {
                    if (ei.filter.isOfType(target))
                    {
                        isMatchTarget = true;
                        break;
                    }
                }
            }

            if (isMatchSource && isMatchTarget)
            {
                relationshipItems.add(choice);
            }
        }

        RelationshipTypePair[] relationships =
            (RelationshipTypePair[])relationshipItems
            .toArray(new RelationshipTypePair[relationshipItems.size()]);

        // Check difference
        JComboBox combo = getTemplateCombo();
        // The combo model is replaced only when the filtered pairs differ in count or, by equals,
        // at any position; an identical list leaves the model and its selection untouched.
        boolean diffFlag = false;
        int comboSize = combo.getModel().getSize();

        if (relationships.length == comboSize)
        {
            for (int i = 0; !diffFlag && i < comboSize; ++i)
            {
                Object item = combo.getModel().getElementAt(i);
                if (!relationships[i].equals(item))
                {
                    diffFlag = true;
                }
            }
        }
        else
        {
            diffFlag = true;
        }

        if (diffFlag)
        {
            // A DefaultComboBoxModel built from an array selects its first entry, so the old
            // selection is reapplied afterwards; a non-editable JComboBox accepts it only if an
            // equal entry exists in the new model.
            Object selectedValue = combo.getSelectedItem();
            combo.setModel(new DefaultComboBoxModel(relationships));

            if (selectedValue != null)
            {
                // The lock brackets the reselection and is released in finally even if a selection
                // listener throws; lockProvider must be non-null whenever the combo had a
                // selection and its model changed.
                UpdateLock lock = lockProvider.lock();
                try
                {
                    combo.setSelectedItem(selectedValue);
                }
                finally
                {
                    lock.release();
                }
            }
        }
    }

    /**
     * Refresh RelationshipType combo box
     */
    void refreshRelationshipTypes()
    {
        // Lists the relationship model types able to connect the selected column types with the
        // selected row types in either direction, behind an empty first entry, then updates the
        // relationship combo only if that list changed and finally rebuilds the stereotype combo.
        // It reads the selected lists, not the available ones.
        ModelRepository project = model;
        ModelScopeFilter modelQueryHelper = this.modelQueryHelper;

        ModelRepository[] targets = ScopeSupport.relatedProjects(project);

        Collection relationshipItems = new ArrayList();
        // The empty entry stays first whatever passes the filter; refreshStereotypes treats its
        // selection as allowing every listed type.
        relationshipItems.add("");

        String[] allRelModelTypes;

        // With supportsSelection the types are narrowed by filterByContent against the related
        // projects; otherwise every relationship type is offered, sorted by name.
        if (supportsSelection)
        {
            allRelModelTypes = ModelScopeFilter.filterByContent(
                ModelManager.instance.getAllRelationshipModelTypes(), targets);
        }
        else
        {
            // Otherwise offer every relationship type, sorted by name
            allRelModelTypes = ModelManager.instance.getAllRelationshipModelTypes();

            if (allRelModelTypes.length > 1)
            {
                Arrays.sort(allRelModelTypes, new NameComparator());
            }
        }

        // Organaize source/target by model type
        Collection sourceModelTypes = new HashSet();
        // Column-side types are called source and row-side types target here; the end-pair test
        // below checks both orientations, so this naming does not change which types pass.
        v.modelfilter.ModelFilter[] sourceModelFilters = ModelScopeFilter.typesOf(
            modelQueryHelper.collectFromList(selectedColumnList, true));

        String[] sourceModelTypeNames =
            v.modelfilter.ModelFilter.toTypeNamesLegacy(sourceModelFilters);

        for (String sourceModelTypeName : sourceModelTypeNames)
        {
            sourceModelTypes.add(sourceModelTypeName);
        }

        Collection targetModelTypes = new HashSet();
        v.modelfilter.ModelFilter[] targetModelFilters = ModelScopeFilter.typesOf(
            modelQueryHelper.collectFromList(selectedRowList, true));

        String[] targetModelTypeNames =
            v.modelfilter.ModelFilter.toTypeNamesLegacy(targetModelFilters);

        for (String targetModelTypeName : targetModelTypeNames)
        {
            targetModelTypes.add(targetModelTypeName);
        }

        // A null type array gives a count of zero, leaving only the empty entry in the combo.
        int relModelTypeCount = (allRelModelTypes == null ? 0 : allRelModelTypes.length);
        if (relModelTypeCount > 0)
        {
            ProfileRegistry profileMgr = ProfileRegistry.getInstance();

            for (int i = 0; i < relModelTypeCount; ++i)
            {
                PropertyDefinitionSet pds =
                    profileMgr.findDefinitions(allRelModelTypes[i]);
                // Types with no definition set, or with one that is not a
                // RelationshipDefinitionSet, are skipped and never reach the combo.
                if (pds == null)
                {
                    continue;
                }

                if (!(pds instanceof RelationshipDefinitionSet))
                {
                    continue;
                }

                RelationshipDefinitionSet pd = (RelationshipDefinitionSet)pds;

                // Object/Model type unspecified is treat as "Any"
                boolean isConnectable = false;
                EndTypePair[] entries = pd.getEndTypePairs();
                int entryCount = (entries == null ? 0 : entries.length);

                // A type is connectable as soon as any one of its end pairs fits; a null or "*"
                // end matches any selection.
                for (int j = 0; j < entryCount; ++j)
                {
                    EndTypePair entry = entries[j];

                    final String eSrc = entry.getFromType();
                    final String eDest = entry.getToType();

                    // The first clause puts the from-end among the row types and the to-end among
                    // the column types; the second clause is the reverse. Example: an end pair
                    // from Class to "*" passes when Class is among either list's selected types,
                    // because the "*" side always matches.
                    if (((eSrc == null || eSrc.equals("*")
                        || targetModelTypes.contains(eSrc)) && (eDest == null
                        || eDest.equals("*") || sourceModelTypes.contains(eDest)))
                        || ((eSrc == null || eSrc.equals("*")
                        || sourceModelTypes.contains(eSrc)) && (eDest == null
                        || eDest.equals("*") || targetModelTypes.contains(eDest))))
                    {
                        isConnectable = true;
                        break;
                    }
                }

                if (isConnectable)
                {
                    relationshipItems.add(allRelModelTypes[i]);
                }
            }
        }

        String[] relationshipTypeItems =
            (String[])relationshipItems.toArray(new String[relationshipItems.size()]);

        // Check difference
        JComboBox combo = getRelationshipCombo();
        // Same change test as for the template combo: rebuild only when the count or any entry
        // differs.
        boolean diffFlag = false;
        int comboSize = combo.getModel().getSize();

        if (relationshipTypeItems.length == comboSize)
        {
            for (int i = 0; !diffFlag && i < comboSize; ++i)
            {
                Object item = combo.getModel().getElementAt(i);
                if (!relationshipTypeItems[i].equals(item))
                {
                    diffFlag = true;
                }
            }
        }
        else
        {
            diffFlag = true;
        }

        if (diffFlag)
        {
            // Unlike the template combo, this model is emptied and refilled in place, and the
            // previous selection is reapplied without taking a lock.
            DefaultComboBoxModel model = (DefaultComboBoxModel)combo.getModel();
            Object selectedValue = combo.getSelectedItem();

            model.removeAllElements();

            for (String relationshipTypeItem : relationshipTypeItems)
            {
                model.addElement(relationshipTypeItem);
            }

            if (selectedValue != null)
            {
                combo.setSelectedItem(selectedValue);
            }
        }

        // Update stereotype list
        refreshStereotypes();
    }

    /**
     * Builds the stereotype choices from stereotypes whose base type is an allowed relationship
     * type: the selected type alone, or every non-empty relationship combo entry when none is
     * selected. The result always holds the empty entry plus currentStereotype when set, is
     * sorted, and replaces the combo contents only when it differs. Example: with type T selected
     * and stereotypes of base type T nicknamed beta and alpha, the combo becomes the empty entry,
     * alpha, beta.
     */
    void refreshStereotypes()
    {
        ModelRepository project = model;

        String[] allowedEnds;

        JComboBox combo = getRelationshipCombo();
        String allowedEnd = (String)combo.getSelectedItem();

        // A null or empty selection means no specific type, so every listed type is allowed.
        if (allowedEnd == null || allowedEnd.equals(""))
        {
            Collection typeList = new ArrayList();
            for (int i = 0, size = combo.getItemCount(); i < size; i++)
            {
                String item = (String)combo.getItemAt(i);
                if (!item.equals(""))
                {
                    typeList.add(item);
                }
            }

            allowedEnds = (String[])typeList.toArray(new String[typeList.size()]);
        }
        else
        {
            allowedEnds = new String[] {allowedEnd};
        }

        Collection nicknameList = new HashSet();
        nicknameList.add("");

        if (currentStereotype != null)
        {
            nicknameList.add(currentStereotype);
        }

        // Each element found for "Stereotype" is cast to StereotypeElement, so this query must
        // return only elements of that type.
        DiagramElement[] elements = project
            .findElements("Stereotype");

        if (elements != null)
        {
            // Maps each base type to the nicknames of stereotypes with that base; stereotypes with
            // a null base type are left out.
            Map stereotypes = new HashMap();

            for (DiagramElement element : elements)
            {
                String con =
                    ((StereotypeElement)element).getBaseType();

                if (con != null)
                {
                    Collection conElements = (Collection)stereotypes.get(con);

                    if (conElements == null)
                    {
                        conElements = new ArrayList();

                        stereotypes.put(con, conElements);
                    }

                    String nickname = element.getNickname();
                    conElements.add(nickname);
                }
            }

            for (String allowedEndObj : allowedEnds)
            {
                Collection conElements = (Collection)stereotypes.get(allowedEndObj);

                if (conElements != null)
                {
                    for (String nickname : (Collection<String>)conElements)
                    {
                        // nicknameList is a HashSet, so a nickname shared by stereotypes of
                        // several allowed base types appears once.
                        if (!nicknameList.contains(nickname))
                        {
                            nicknameList.add(nickname);
                        }
                    }
                }
            }
        }

        String[] nicknames = (String[])nicknameList.toArray(new String[nicknameList
            .size()]);

        // String natural order puts the empty entry first, since it compares lower than any other
        // string.
        if (nicknames.length > 1)
        {
            Arrays.sort(nicknames);
        }

        // Check difference
        combo = getRelationshipStereotypeCombo();
        // Rebuilt only when the count or any entry differs, so repeated refreshes with unchanged
        // stereotypes leave the selection alone.
        boolean diffFlag = false;
        int comboSize = combo.getModel().getSize();

        if (nicknames.length == comboSize)
        {
            for (int i = 0; !diffFlag && i < comboSize; ++i)
            {
                Object item = combo.getModel().getElementAt(i);
                if (!nicknames[i].equals(item))
                {
                    diffFlag = true;
                }
            }
        }
        else
        {
            diffFlag = true;
        }

        if (diffFlag)
        {
            DefaultComboBoxModel model = (DefaultComboBoxModel)combo.getModel();
            Object selectedValue = (String)combo.getSelectedItem();

            model.removeAllElements();

            int nicknameCount = (nicknames == null ? 0 : nicknames.length);
            for (int i = 0; i < nicknameCount; ++i)
            {
                model.addElement(nicknames[i]);
            }

            if (selectedValue != null)
            {
                app.swing.ComboBoxes.select(combo, (String)selectedValue);
            }
        }
    }

    // Getter methods
    JLabel getTemplateLabel()
    {
        return templateLabel;
    }

    JPanel getTemplatePanel()
    {
        return templatePanel;
    }

    JPanel getMainPanel()
    {
        return mainPanel;
    }

    JComboBox getByCombo()
    {
        return byCombo;
    }

    JButton getByButton()
    {
        return byButton;
    }

    JComboBox getRelationshipCombo()
    {
        return relationshipCombo;
    }

    app.scope.SkipInRelationshipPanel getSkipInRelationship()
    {
        return skipInRelationship;
    }

    JComboBox getRelationshipStereotypeCombo()
    {
        return relationshipStereotypeCombo;
    }

    public AbstractButton getStereotypeButton()
    {
        return stereotypeButton;
    }

    JCheckBox getIncludeChildrenCheckBox()
    {
        return includeChildrenCheckBox;
    }

    JCheckBox getIncludeNonMasterCheckBox()
    {
        return includeNonMasterCheckBox;
    }

    JCheckBox getShowDerivedCheckBox()
    {
        return showDerivedCheckBox;
    }

    JCheckBox getIncludeRecursiveCheckBox()
    {
        return includeRecursiveCheckBox;
    }

    JCheckBox getIncludeViewCheckBox()
    {
        return includeViewCheckBox;
    }

    JButton getViewSelectButton()
    {
        return viewSelectButton;
    }

    JComboBox getStructuringViewCombo()
    {
        return structuringViewCombo;
    }

    /**
     * Get template combo box
     */
    JComboBox getTemplateCombo()
    {
        return templateCombo;
    }

    /**
     * Get selected column list
     */
    JList getSelectedColumnList()
    {
        return selectedColumnList;
    }

    /**
     * Get selected row list
     */
    JList getSelectedRowList()
    {
        return selectedRowList;
    }

    /**
     * Get column list
     */
    JList getAvailableColumnList()
    {
        return availableColumnList;
    }

    /**
     * Get row list
     */
    JList getAvailableRowList()
    {
        return availableRowList;
    }

    /**
     * Set options visibility
     */
    void setOptionsVisible(boolean flag)
    {
        // Shows or hides the relationship, stereotype and children options together; the derived
        // option is shown only when flag is true and isRelationshipAllowed accepts the current By
        // value and relationship type, and is hidden whenever flag is false. The recursive and
        // view options are not touched here.
        relationshipLabel.setVisible(flag);
        relationshipCombo.setVisible(flag);
        skipInRelationship.setComponentVisible(flag);

        relationshipStereotypeLabel.setVisible(flag);
        relationshipStereotypeCombo.setVisible(flag);
        stereotypeButton.setVisible(flag);

        includeChildrenLabel.setVisible(flag);
        includeChildrenCheckBox.setVisible(flag);

        includeNonMasterLabel.setVisible(flag);
        includeNonMasterCheckBox.setVisible(flag);

        boolean flag2 = false;

        if (flag)
        {
            // Unboxes the By combo's selection, so the combo must hold a selected Byte; a null
            // relationship selection is passed on and treated as unspecified.
            byte primary = ((Byte)getByCombo().getSelectedItem()).byteValue();
            String secondary = (String)getRelationshipCombo().getSelectedItem();
            flag2 = isRelationshipAllowed(primary, secondary);
        }

        showDerivedLabel.setVisible(flag2);
        showDerivedCheckBox.setVisible(flag2);
    }

    /**
     * Set include option enabled
     */
    void setIncludeEnabled(boolean flag)
    {
        // Only the non-master pair is affected; the include-children option keeps its enabled
        // state.
        includeNonMasterLabel.setEnabled(flag);
        includeNonMasterCheckBox.setEnabled(flag);
    }

    /**
     * Set derived option visible
     */
    void setDerivedVisible(boolean flag)
    {
        // Sets visibility directly, without the isRelationshipAllowed check that setOptionsVisible
        // applies.
        showDerivedLabel.setVisible(flag);
        showDerivedCheckBox.setVisible(flag);
    }

    /**
     * Set recursive option visible
     */
    void setRecursiveVisible(boolean flag)
    {
        includeRecursiveLabel.setVisible(flag);
        includeRecursiveCheckBox.setVisible(flag);
    }

    /**
     * Set view select option visible
     */
    void setViewVisible(boolean flag)
    {
        includeViewLabel.setVisible(flag);
        includeViewCheckBox.setVisible(flag);
        viewSelectButton.setVisible(flag);
    }

    /**
     * Create label with mnemonic
     * 
     * @param buddy Associated component
     * @param labelText Label text
     * @param mnemonic Mnemonic character (nullable)
     * @return Created label
     */
    public static JLabel createLabel(Component buddy, String labelText,
        Character mnemonic)
    {
        // setLabelFor ties the label to buddy so the displayed mnemonic moves focus there; a null
        // mnemonic leaves both without one. For a JCheckBox buddy the mnemonic is also set on the
        // box, so the key activates it as well.
        JLabel label = new JLabel(labelText);
        label.setLabelFor(buddy);

        if (mnemonic != null)
        {
            label.setDisplayedMnemonic(mnemonic);

            if (buddy instanceof JCheckBox)
            {
                ((JCheckBox)buddy).setMnemonic(mnemonic);
            }
        }

        return label;
    }

    /**
     * Returns whether the derived relationship option applies to the given "By" selection
     * and relationship type. Always false when the feature is disabled or the "By" value is
     * not 2.
     * 
     * True when the relationship type (or no type) and the model types of both selected
     * lists are accepted by the name matcher, or when the relationship type is Abstraction
     * (or unspecified) between Class and Activity in either direction.
     * 
     * @param targetByteValue "By" selection value
     * @param relationshipName Relationship type
     * @return Whether the option applies
     */
    public boolean isRelationshipAllowed(byte targetByteValue,
        String relationshipName)
    {
        // A disabled feature flag returns before any list is read.
        if (!app.config.FeatureFlags.derivedRelationships)
        {
            return false;
        }

        boolean isAllowable = false;

        // Only the By value 2 can allow the option; any other value returns false.
        boolean targetContainsArchiMate =
            targetByteValue == 2;

        if (targetContainsArchiMate)
        {
            // currentRowTypes comes from the selected column list and currentColumnTypes from the
            // selected row list; both tests below treat the two sets symmetrically, so this
            // crossing does not change the result.
            String[] currentRowTypes =
                v.modelfilter.ModelFilter.toTypeNamesLegacy(ModelScopeFilter
                    .typesOf(modelQueryHelper.collectFromList(selectedColumnList, true)));

            String[] currentColumnTypes =
                (v.modelfilter.ModelFilter.toTypeNamesLegacy(ModelScopeFilter
                .typesOf(modelQueryHelper.collectFromList(selectedRowList, true))));

            boolean isReversibleConnectionAllowable = false;
            boolean isSpecialRelationshipAllowable = false;

            // A new matcher is created on each call.
            app.match.NameMatcher um = new app.match.NameMatcher();

            // Relationship type and both selected model types accepted by the matcher
            if ((relationshipName == null || relationshipName.length() == 0
                || um.accepts(relationshipName))
                && um.acceptsAll(currentRowTypes)
                && um.acceptsAll(currentColumnTypes))
            {
                isReversibleConnectionAllowable = true;
            }

            // Example: with an empty or Abstraction relationship type, Class among one list's
            // types and Activity among the other's sets isSpecialRelationshipAllowable; Class on
            // both sides with no Activity leaves it false.
            if ((relationshipName == null || relationshipName.length() == 0
                || "Abstraction".contentEquals(relationshipName))
                && (new TypeSet(currentRowTypes).contains("Class")
                && new TypeSet(currentColumnTypes).contains("Activity")
                || (new TypeSet(currentRowTypes).contains("Activity")
                && new TypeSet(currentColumnTypes).contains("Class"))))
            {
                isSpecialRelationshipAllowable = true;
            }

            isAllowable = isReversibleConnectionAllowable || isSpecialRelationshipAllowable;
        }

        return isAllowable;
    }

}
