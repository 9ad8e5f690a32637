package app.ui.property;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import app.columns.ColumnDefinition;
import app.columns.ColumnGroups;
import app.dialogs.StandardDialog;
import v.modelfilter.ModelFilter;
import app.i18n.Messages;
import app.datatable.DiagramElement;
import app.etl.EtlTableSpec;
import app.model.ModelRepository;
import app.selection.ElementSelector;
import app.selection.SelectedElement;

/**
 * A <code>ColumnConfigModel</code> instance wrapped in a dialog window.
 */
public class ColumnConfigDialog {

    /**
     * Shows property configuration dialog for the given <code>element</code>.
     * @param configuredElement Top-most element of the set of configured properties or <code>null</code>.
     * If this is the case, a new element will be created and returned from
     * {@link #configureColumns(app.etl.EtlTableSpec, app.columns.ColumnDefinition, Component)}
     * if user chooses to save the configuration.
     *
     * @param tablePropertySource Table for which the configuration is to be displayed.
     * @param parent Parent component for the dialog or <code>null</code>.
     *
     * @return Either <code>null</code> if dialog was cancelled or {@link ColumnDefinition} which
     * holds the configuration entered by user. The returned object may hold relations to other properties.
     * If multiple columns have been configured by user, this method will return the last one.
     */
    public static ColumnDefinition configureColumns(final EtlTableSpec tablePropertySource, final ColumnDefinition configuredElement, final Component parent) {
        // Collects the model elements behind the views selected in the table's scope. Views
        // without a model element are skipped.
        Collection<DiagramElement> elements = new ArrayList<>();
        SelectedElement[] selected = new ElementSelector().selectByScope(tablePropertySource);
        // A null selection result gives an empty element array.
        if (selected != null) {
            for (SelectedElement mostRelated : selected) {
                DiagramElement element = mostRelated.element.getMetaModelElement();
                if (element != null) {
                    elements.add(element);
                }
            }
        }

        ColumnConfigDialog dlg = new ColumnConfigDialog(
            configuredElement,
            tablePropertySource.getModelTypes(),
            elements.toArray(new DiagramElement[elements.size()]),
            tablePropertySource.getDataSource());

        StandardDialog dialog = new ConfigDialog(
            Messages.get("Column Configuration"), dlg.getComponent(), true);
        dialog.showDialog(parent, new Dimension(520, 320));

        int result = dialog.getResult();
        // Result 0 means the dialog was accepted. Any other value is treated as a cancel.
        if (result == 0) {
            return dlg.buildResult();
        } else {
            return null;
        }
    }

    /** Tables menu: configures a column of a picked ETL table and tells the column made, level by level. */
    public static void configureColumn(Component parent, ModelRepository repository) {
        app.etl.EtlTable table = app.ui.tablepick.TablePickerDialog.pick(parent, repository, null);
        if (table == null) {
            return;
        }
        ColumnDefinition column = configureColumns(table, null, parent);
        if (column == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ColumnDefinition level : column.getAncestors()) {
            text.append(level.getDefaultTitle()).append(" > ");
        }
        String title = column.getDefaultTitle() == null ? "" : column.getDefaultTitle();
        String displayName = column.getDisplayName();
        // a column of a display name alone shows under that name
        if (displayName != null && displayName.length() > 0) {
            title = title.length() == 0 ? displayName : displayName + " (" + title + ")";
        }
        text.append(title);
        javax.swing.JOptionPane.showMessageDialog(parent, text.toString(), Messages.get("Column Configuration"),
            javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    private final JComponent editor;
    private final ColumnConfigModel model;

    public ColumnConfigDialog(ColumnDefinition configuredElement, ModelFilter[] subLevels, DiagramElement[] elements, ModelRepository repository) {
        this.model = new ColumnConfigModel(configuredElement, subLevels, elements, repository);
        // The model is itself the editor component.
        this.editor = model;
    }

    public JComponent getComponent() {
        return editor;
    }

    /**
     * Builds one definition per row and returns the last. A row with no existing column gets a new
     * custom tagged-value definition named from its text. Display name, read-only and hidden are
     * copied to every row.
     */
    private ColumnDefinition buildResult() {
        ColumnDefinition last = null;
        ColumnConfigModel m = model;
        String displayName = m.displayNameField.getText();
        boolean readOnly = m.readOnly;
        boolean hidden = m.hidden;

        for (ColumnRow row : m.getRows()) {
            ColumnDefinition element = row.column;
            if (element == null) {
                element = ColumnDefinition.text(
                    row.nameEditor.textField.getText(),
                    ColumnGroups.CUSTOM_PROPERTIES);
            }
            element.setDisplayName(displayName);
            element.setReadOnly(readOnly);
            element.setHidden(hidden);
            element.setPrimaryElements(row.primaryElements);
            element.setSecondaryElements(row.secondaryElements);

            // The first row takes the configured column's owner; each row after it is owned by
            // the definition built for the row before it.
            element.setOwner(last != null ? last : m.parentColumn);

            last = element;
        }

        return last;
    }
}
