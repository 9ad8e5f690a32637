/*
 * Contract for views whose column dialog is opened from a combo box.
 */
package app.columns;

import javax.swing.JComboBox;

/**
 * A view whose columns are chosen from a combo box: the combo's action opens the column dialog.
 */
public interface ColumnSelector {
    void showColumnDialog(JComboBox combo);
}
