/*
 * Captures one level of a column configuration from a property editor, copying its chosen column,
 * name editor and filter arrays into final fields.
 */
package app.ui.property;

import app.columns.ColumnDefinition;
import ui.filter.ValueEditorPanel;
import v.modelfilter.ModelFilter;

/**
 * What one level of the column configuration holds: the property chosen (null for a name typed
 * that names none), its name editor, the element types it applies to and the conditions on the
 * elements it references.
 */
class ColumnRow {

    final ColumnDefinition column;

    final ValueEditorPanel nameEditor;

    final ModelFilter[] primaryElements;

    final ModelFilter[] secondaryElements;

    /**
     * Fields are read once, so the row shows the editor as it was when getRows ran; the arrays are
     * shared, not copied. primaryElements comes from the editor's subLevels and secondaryElements
     * from its levelNames.
     */
    ColumnRow(PropertyEditorPanel editor) {
        this.column = editor.currentElement;
        this.nameEditor = editor.nameEditor;
        this.primaryElements = editor.subLevels;
        this.secondaryElements = editor.levelNames;
    }
}
