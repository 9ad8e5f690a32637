/*
 * Menu action that opens the specification of the column's meta-model element through the header
 * listener's ContextUtil. The element is fixed when the popup menu is built.
 */
package ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ColumnElement;

class OpenSpecificationListener implements ActionListener {
    final ColumnElement element;
    final HeaderMouseListener owner;

    OpenSpecificationListener(HeaderMouseListener owner, ColumnElement element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.owner.openSpecification(element.getMetaModelElement());
    }
}
