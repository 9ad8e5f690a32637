/*
 * Menu action that selects the column's meta-model element in the tree through the header
 * listener's ContextUtil. It passes the element as a one-element array.
 */
package ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;

class SelectInTreeListener implements ActionListener {
    final ColumnElement element;
    final HeaderMouseListener owner;

    SelectInTreeListener(HeaderMouseListener owner, ColumnElement element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.owner.selectInTree(new DiagramElement[] {
            element.getMetaModelElement()
        });
    }
}
