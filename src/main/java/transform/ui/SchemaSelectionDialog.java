/*
 * Shows a modal dialog for picking a source and a target schema. It has two static entry points:
 * one takes the source type from an existing diagram, the other from a given diagram type plus an
 * optional target type. Each opens a schema catalog, hosts the dialog, shows it and returns a
 * SchemaPair only when the host's result is 0, closing the catalog in a finally block. The private
 * constructors pass their arguments to the superclass as an array, and init unpacks them by
 * position into the fields that createContentPanel reads. When no target type is fixed, a type
 * combo with TargetRefreshListener refills the target schema combo. onOk requires both schemas
 * before it sets result 0.
 */
package transform.ui;

import java.awt.GridBagConstraints;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.dialog.ModalDialogBase;
import app.dialog.DialogHost;
import app.layout.GridBagBuilder;
import app.layout.SectionTitle;
import app.ui.Dialogs;
import app.i18n.Messages;
import app.icons.IconProvider;
import app.model.ModelRepository;
import app.datatable.SchemaCatalog;
import app.datatable.ModelClass;
import app.etl.Diagram;
import app.etl.NameResolver;
import v.types.DiagramScope;
import app.list.ListEntry;
import app.widgets.DiagramTypeCombo;
import app.combo.LocalizedComboBoxModel;

/**
 * Dialog that lets the user choose both a source and target schema. 
 */
public class SchemaSelectionDialog extends ModalDialogBase {
    
    private ModelRepository project;
    private SchemaCatalog schemas;
    /**
     * Null on the chooseForTypes path; createContentPanel uses it to decide whether the source
     * side shows a diagram or a diagram type.
     */
    private Diagram diagram;
    private String diagramType;
    /**
     * A null value makes the target type selectable through targetTypeCombo; otherwise the target
     * type is fixed and shown as a label.
     */
    private String targetDiagramType;
    
    /**
     * Assigned at the end of createContentPanel; getSourceSchema and getTargetSchema read them, so
     * they need the content panel to exist.
     */
    private JComboBox sourceCombo;
    private JComboBox targetCombo;
    
    /**
     * Stays null when a target type was given, in which case no TargetRefreshListener is
     * registered.
     */
    private DiagramTypeCombo targetTypeCombo;
    
    /**
     * The source type comes from the diagram and the target type is left to the user.
     */
    public static SchemaPair
    chooseForDiagram(Diagram diagram, Component parent) {
        ModelRepository project = diagram.getProject();

        // The chosen schemas are read from the dialog before the finally block closes the catalog.
        // The block also closes it on cancel or if an exception is thrown.
        SchemaCatalog schemas = SchemaCatalog.open(project);
        try {
            DialogHost host = DialogHost.create(parent, true, 4);
            SchemaSelectionDialog dialog = new SchemaSelectionDialog(project, schemas, diagram);
            host.setContent(dialog);
            dialog.setDialogTitle(Messages.get("Select Source and Target Schemas"));
            dialog.setDialogSize(680, 200);
            host.showDialog();
            // Any result other than 0, such as the 2 set by onCancel, means nothing was confirmed
            // and yields null.
            if(host.getResult() != 0) {
                return null;
            }
            return new SchemaPair(dialog.getSourceSchema(), dialog.getTargetSchema());
        }
        finally {
            schemas.close();
        }
    }

    /**
     * A null targetDiagramType lets the user choose the target type in the dialog; a non-null one
     * fixes it.
     */
    public static SchemaPair
    chooseForTypes(ModelRepository project, String diagramType, 
                   String targetDiagramType, Component parent) {
        SchemaCatalog schemas = SchemaCatalog.open(project);
        try {
            DialogHost host = DialogHost.create(parent, true, 4);
            SchemaSelectionDialog dialog = new SchemaSelectionDialog(project, schemas, diagramType, targetDiagramType);
            host.setContent(dialog);
            dialog.setDialogTitle(Messages.get("Select Source and Target Schemas"));
            dialog.setDialogSize(680, 200);
            host.showDialog();

            if(host.getResult() != 0) {
                return null;
            }
            return new SchemaPair(dialog.getSourceSchema(), dialog.getTargetSchema());
        }
        finally {
            schemas.close();
        }
    }
    
    private SchemaSelectionDialog(ModelRepository project, SchemaCatalog schemas, Diagram diagram) {
        // The array order must match the indices read in init: project, catalog, diagram, source
        // type, target type.
        super(null, null, DEFAULT_OPTIONS, new Object[] {project, schemas, diagram, null, null});
    }
    
    private SchemaSelectionDialog(ModelRepository project, SchemaCatalog schemas, String diagramType, String targetDiagramType) {
        super(null, null, DEFAULT_OPTIONS, new Object[] {project, schemas, null, diagramType, targetDiagramType});
    }
    
    
    
    /* (non-Javadoc)
     * @see app.dialog.ModalDialogBase#init(java.lang.Object[])
     */
    @Override
    protected void init(Object[] args) {
        // Casts by position; a different array layout would fail here with a ClassCastException or
        // fill the wrong fields.
        super.init(args);
        
        project = (ModelRepository) args[0];
        schemas = (SchemaCatalog) args[1];
        diagram = (Diagram) args[2];
        diagramType = (String) args[3];
        targetDiagramType = (String) args[4];
    }
    

    /*
     * @see ModalDialogBase#createContentPanel()
     */
    public Component createContentPanel() {
        SectionTitle sourceTitle = new SectionTitle(Messages.get("Source"));
        sourceTitle.applyHeaderStyle();
        
        JLabel sourceKindLabel;
        JLabel sourceNameLabel;
        
        String type;
        // With a diagram, its own type is used to look up source schemas. Without one, the given
        // diagramType is both shown by its display name and used for the lookup.
        if(diagram != null) {
            sourceKindLabel = new JLabel(Messages.get("Diagram:"));
            sourceNameLabel = new JLabel(diagram.getName());
            type = diagram.getDiagramType();
        }
        else {
            sourceKindLabel = new JLabel(Messages.get("Diagram Type:"));
            sourceNameLabel = new JLabel(
                    NameResolver.getInstance().getTypeDisplayName(diagramType));
            type = diagramType;
        }
        sourceNameLabel.setIcon(IconProvider.getInstance().getIcon(type));
        
        
        JLabel sourceSchemaLabel = new JLabel(Messages.get("Schema:"));
        DefaultComboBoxModel sourceModel =
            new DefaultComboBoxModel(ListEntry.wrap(schemas.getSchemas(type)));
        JComboBox sourceSchemaCombo = new JComboBox(sourceModel);
        
        SectionTitle targetTitle = new SectionTitle(Messages.get("Target"));
        targetTitle.applyHeaderStyle();
        JLabel targetKindLabel;
        JLabel targetNameLabel = null;
        DiagramTypeCombo targetKind = null;
        // Without a fixed target type, the user picks among all diagram types the catalog reports,
        // sorted by their raw strings.
        if(targetDiagramType == null) {
            targetKindLabel = new JLabel(Messages.get("Diagram Type:"));
            String[] allTypes = schemas.getDiagramTypes();
            java.util.Arrays.sort(allTypes);
            targetKind = new DiagramTypeCombo(project,
                                                    DiagramScope.InProject,
                                                    allTypes);
            ((LocalizedComboBoxModel) targetKind.getModel()).setItems(allTypes);
        }
        else {
            targetKindLabel = new JLabel(Messages.get("Diagram Type:"));
            targetNameLabel = new JLabel(
                    NameResolver.getInstance().getTypeDisplayName(targetDiagramType));
            targetNameLabel.setIcon(IconProvider.getInstance().getIcon(targetDiagramType));
        }
        
        
        JLabel targetSchemaLabel = new JLabel(Messages.get("Schema:"));
        DefaultComboBoxModel targetModel;
        // When the type is chosen by the user, the target combo starts empty and is filled by
        // refreshTargetSchemas once a type is selected.
        if(targetDiagramType == null) {
            targetModel = new DefaultComboBoxModel();
        }
        else {
            targetModel = new DefaultComboBoxModel(
                    ListEntry.wrap(schemas.getSchemas(targetDiagramType)));
        }
        JComboBox targetSchemaCombo = new JComboBox(targetModel);
        
        sourceSchemaCombo.setRenderer(new SchemaItemRenderer());
        targetSchemaCombo.setRenderer(new SchemaItemRenderer());
                         
        
        // Two glue cells with a 10 by 10 minimum and preferred size form the last row; with
        // horizontal weight 1 they take up spare width.
        Component dim1 = Box.createGlue();
        Component dim2 = Box.createGlue();

        JPanel panel = new JPanel();
        
        Dimension dim = new Dimension(10, 10);
        dim1.setMinimumSize(dim);
        dim1.setPreferredSize(dim);
        dim2.setMinimumSize(dim);
        dim2.setPreferredSize(dim);
                
        GridBagLayout lay = new GridBagLayout();
        panel.setLayout(lay);

        GridBagBuilder builder = new GridBagBuilder();
        builder.fill(GridBagConstraints.HORIZONTAL);
        builder.insets.right(2);
        builder.insets.bottom(2);
        
        
        // The builder's settings are changed step by step and each component gets the settings in
        // force at its build call. Placement follows the add order below and gives a four-column
        // grid: a title row with two columns per side, then a kind row and a schema row laid out
        // as label, value, label, value, and finally a row of two glue cells.
        builder.gridWidth(2);
        lay.setConstraints(sourceTitle, builder.build());
        builder.gridWidth(1);
        lay.setConstraints(sourceKindLabel, builder.build());
        lay.setConstraints(sourceSchemaLabel, builder.build());
        
        // Target-side title and label cells get a left inset of 20 that separates the two halves;
        // it is reset to 0 before the value cells.
        builder.insets.left(20);
        builder.remainderWidth();
        lay.setConstraints(targetTitle, builder.build());
        builder.gridWidth(1);
        lay.setConstraints(targetKindLabel, builder.build());
        lay.setConstraints(targetSchemaLabel, builder.build());
        
        builder.insets.left(0);
        builder.insets.right(0);
        
        lay.setConstraints(sourceNameLabel, builder.build());
        lay.setConstraints(sourceSchemaCombo, builder.build());
        // Target value cells end their row, so the next added component starts a new row.
        builder.remainderWidth();
        if(targetKind != null) {
            lay.setConstraints(targetKind, builder.build());
        }
        else {
            lay.setConstraints(targetNameLabel, builder.build());
        }
        lay.setConstraints(targetSchemaCombo, builder.build());
        
        
        builder.gridWidth(2);
        builder.weightX(1.0);
        lay.setConstraints(dim1, builder.build());
        lay.setConstraints(dim2, builder.build());
        
        // GridBagLayout places relative cells in container order, so the add calls interleave
        // source and target cells row by row, unlike the order in which the constraints were set.
        panel.add(sourceTitle);
        panel.add(targetTitle);
        panel.add(sourceKindLabel);
        panel.add(sourceNameLabel);
        panel.add(targetKindLabel);
        if(targetKind != null) {
            panel.add(targetKind);
        }
        else {
            panel.add(targetNameLabel);
        }
        panel.add(sourceSchemaLabel);
        panel.add(sourceSchemaCombo);
        panel.add(targetSchemaLabel);
        panel.add(targetSchemaCombo);
        panel.add(dim1);
        panel.add(dim2);
                
        sourceCombo = sourceSchemaCombo;
        targetTypeCombo = targetKind;
        targetCombo = targetSchemaCombo;
        
        // The listener is registered before the selection is set, so selecting the first type can
        // fill the target schema combo.
        if(targetKind != null) {
            targetKind.addItemListener(new TargetRefreshListener(this));
            targetKind.setSelectedIndex(0);
        }
        
        return panel;
    }
    
    /**
     * Updates the contents of the "Target Schema" combo to reflect the possible
     * values, depending on the diagram type selected in the type combo.
     */
    final void refreshTargetSchemas() {
        // In this code it is reached only through TargetRefreshListener, which is registered only
        // when targetTypeCombo is non-null. A null selected type skips the catalog lookup.
        String selected = targetTypeCombo.getSelectedType();
        ModelClass[] available = null;
        if(selected != null) {
            available = schemas.getSchemas(selected);
        }
        DefaultComboBoxModel model = (DefaultComboBoxModel) targetCombo.getModel();
        // The model is cleared first so entries for the previous type never linger. A null or
        // empty result leaves the combo empty and disabled, so getTargetSchema returns null and
        // onOk asks for a target.
        model.removeAllElements();
        
        if(available != null && available.length > 0) {
            for(ModelClass element : available) {
            	model.addElement(new ListEntry<ModelClass>(element));
            }
            targetCombo.setEnabled(true);
        }
        else {
            targetCombo.setEnabled(false);
        }
    }
    
    /**
     * Returns the source schema, selected by the user. 
     * 
     * @return the source schema, selected by the user.
     */
    public ModelClass getSourceSchema() {
        return selectedSchema(sourceCombo);
    }

    /**
     * Returns the target schema, selected by the user.
     * 
     * @return the target schema, selected by the user.
     */
    public ModelClass getTargetSchema() {
        return selectedSchema(targetCombo);
    }
    
    /**
     * An empty combo has no selected item and gives null. Otherwise the schema is the meta-model
     * element of the wrapped element, cast to ModelClass.
     */
    private ModelClass selectedSchema(JComboBox combo) {
        Object selected = combo.getSelectedItem();
        if(selected == null) {
            return null;
        }
        
        return (ModelClass) ((ListEntry) selected).element.getMetaModelElement();
    }

    /*
     * @see app.dialog.ModalDialogBase#onOk()
     */
    @Override
    protected void onOk() {
        // On a missing schema, a message is shown and the method returns without setting a result
        // or closing, so the dialog stays open for another try.
        super.onOk();
        
        if(getSourceSchema() == null) {
            Dialogs.showMessage(this, Messages.get("Please select the source schema."), getDialogTitle(),2);
            return;
        }
        if(getTargetSchema() == null) {
            // The wording depends on whether the user also had to choose the target diagram type.
            if(targetDiagramType == null) {
                Dialogs.showMessage(
                        this, Messages.get("Please select the target diagram type and its schema."), 
                        getDialogTitle(),2);
            }
            else {
                Dialogs.showMessage(
                        this, Messages.get("Please select the target schema."), 
                        getDialogTitle(),2);
            }
            return;
        }
        
        // 0 is the only result the static choosers accept as a confirmed choice.
        setResult(0);
        closeDialog();
    }

    /*
     * @see app.dialog.ModalDialogBase#onCancel()
     */
    @Override
    protected void onCancel() {
        super.onCancel();
        
        // 2 differs from 0, so the static choosers return null after a cancel.
        setResult(2);
        closeDialog();
    }
}
