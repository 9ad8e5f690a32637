/*
 * Name value editor that passes each element whose text the base panel sets to the owning property
 * editor, which shows it as a picked rather than typed element.
 */
package app.ui.property;

import app.columns.ColumnDefinition;
import ui.filter.ValueEditorPanel;

class NameEditor extends ValueEditorPanel {

    final PropertyEditorPanel owner;

    NameEditor(PropertyEditorPanel owner, boolean multiValueSelector, int dialogRows, boolean showPresetsAsPopup) {
        super(multiValueSelector, dialogRows, showPresetsAsPopup);
        this.owner = owner;
    }

    @Override
    protected void setElementText(ColumnDefinition element) {
        owner.showElement(element, false);
    }

}
