/*
 * Menu action that shows a view of the column's meta-model element through the header listener's
 * ContextUtil, using the element fixed when the menu was built.
 */
package ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ColumnElement;

class ShowViewListener implements ActionListener {
    final ColumnElement element;
    final HeaderMouseListener owner;

    ShowViewListener(HeaderMouseListener owner, ColumnElement element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.owner.showView(element.getMetaModelElement());
    }
}
