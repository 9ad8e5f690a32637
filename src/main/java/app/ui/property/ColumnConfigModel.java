/*
 * Builds the column configuration panel from an existing column definition, or leaves it blank
 * when that is null, and holds the edited display name, read-only and hidden flags. It adds
 * exactly one property editor, seeded with the given sub-levels, elements and repository. The
 * check box listeners write straight into readOnly and hidden, so callers read those fields, not
 * the boxes. getRows snapshots every editor then in the list into a ColumnRow, top level first.
 */
package app.ui.property;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.columns.ColumnDefinition;
import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.valueeditor.FilteredElementSource;
import v.modelfilter.ModelFilter;

/**
 * The column configuration editor: the column's display name, read-only and hidden flags, and the
 * list of property editors (the property, then its sub-levels) that the table's element types
 * offer.
 */
class ColumnConfigModel extends JPanel {

    /**
     * Prefilled with the configured column's display name; callers read its text when the dialog
     * is accepted.
     */
    final JTextField displayNameField = new JTextField();

    /**
     * Starts from the configured column's flag, or false without one, and follows the Read-only
     * box from then on.
     */
    boolean readOnly;

    boolean hidden;

    /** The column the configured one belongs to, or null for a top-level column. */
    final ColumnDefinition parentColumn;

    /**
     * Owns the stacked property editors; getRows reads them back from it.
     */
    private final PropertyListPanel list = new PropertyListPanel();

    ColumnConfigModel(ColumnDefinition configuredElement, ModelFilter[] subLevels, DiagramElement[] elements, ModelRepository repository) {
        super(new BorderLayout(0, 6));
        // A null configured column is treated as having no ancestors, which makes parentColumn
        // null below.
        ColumnDefinition[] ancestors = configuredElement == null ? new ColumnDefinition[0] : configuredElement.getAncestors();
        // The last entry of getAncestors is taken as the parent: with ancestors {A, B} the parent
        // is B.
        this.parentColumn = ancestors.length == 0 ? null : ancestors[ancestors.length - 1];
        if (configuredElement != null) {
            this.displayNameField.setText(configuredElement.getDisplayName());
            this.readOnly = configuredElement.isReadOnly();
            this.hidden = configuredElement.isHidden();
        }
        // Only this one editor is added here; the editor gets the list so that it can add more
        // below it.
        this.list.addEditor(new PropertyEditorPanel(this.list, repository,
                new FilteredElementSource(repository, subLevels, elements), configuredElement));

        final JCheckBox readOnlyBox = new JCheckBox(Messages.get("Read-only"), this.readOnly);
        // Keeps the field in step with the box on every click, so no read-back is needed at accept
        // time.
        readOnlyBox.addActionListener(e -> this.readOnly = readOnlyBox.isSelected());
        final JCheckBox hiddenBox = new JCheckBox(Messages.get("Hidden"), this.hidden);
        hiddenBox.addActionListener(e -> this.hidden = hiddenBox.isSelected());
        JPanel header = new JPanel(new BorderLayout(6, 0));
        header.add(new JLabel(Messages.get("Display name:")), BorderLayout.WEST);
        header.add(this.displayNameField, BorderLayout.CENTER);
        JPanel flags = new JPanel(new GridLayout(1, 2));
        flags.add(readOnlyBox);
        flags.add(hiddenBox);
        header.add(flags, BorderLayout.SOUTH);
        add(header, BorderLayout.NORTH);
        add(new JScrollPane(this.list), BorderLayout.CENTER);
    }

    /** One row per level, from the column's property down to its last sub-level. */
    List<ColumnRow> getRows() {
        List<ColumnRow> rows = new ArrayList<>();
        for (PropertyEditorPanel editor : this.list.getEditors()) {
            rows.add(new ColumnRow(editor));
        }
        return rows;
    }
}
