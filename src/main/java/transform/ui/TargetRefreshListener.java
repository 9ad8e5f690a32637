/*
 * Refills the dialog's target schema list on every item event from the target type combo,
 * deselection events included.
 */
package transform.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*package*/ class TargetRefreshListener implements ItemListener {

    final SchemaSelectionDialog dialog;
    
    /*package*/ TargetRefreshListener(SchemaSelectionDialog dialog) {
        this.dialog = dialog;
    }
    
    public void itemStateChanged(ItemEvent e) {
        dialog.refreshTargetSchemas();
    }

}
