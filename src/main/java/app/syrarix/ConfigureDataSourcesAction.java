/*
 * Lets the user choose which matrices, from a fixed array, the artifact reads its data from.
 * actionPerformed first checks that the artifact can be modified and that the optional permission
 * allows it. It then preselects the matrices already in the artifact's "dataSources" collection
 * and shows them in a multi-select list inside an OK/Cancel dialog. On OK it replaces the
 * collection's contents with the selection and records the scope's name under "dataSourceScope".
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.i18n.Messages;
import app.workitem.DataSourceScope;

/**
 * "Configure Data Sources...": picks the matrices the artifact takes its data from.
 */
public class ConfigureDataSourcesAction implements ActionListener {
    private final MetaModelElement artifact;

    private final MetaModelElement[] matrices;

    private final DataSourceScope scope;

    private final Component context;

    private final EditPermission permission;

    public ConfigureDataSourcesAction(MetaModelElement artifact, MetaModelElement[] matrices, DataSourceScope scope, Component context, EditPermission permission) {
        this.artifact = artifact;
        this.matrices = matrices;
        this.scope = scope;
        this.context = context;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The artifact is held as a MetaModelElement but must be a DiagramElement at run time, or
        // this cast throws ClassCastException.
        DiagramElement target = (DiagramElement) this.artifact;
        if (!target.canModify() || (this.permission != null && !this.permission.isEditable(target)))
            return;
        JList<Object> list = new JList<Object>(this.matrices);
        // This read passes false, while the write after OK passes true. A null result here only
        // means nothing is preselected, because the loop condition guards it.
        MetaElementCollection current = target.getModelPropertyAsMetaModelElementCollection("dataSources", false);
        for (int i = 0; current != null && i < this.matrices.length; i++)
            if (current.containsMetaModelElement(this.matrices[i]))
                list.addSelectionInterval(i, i);
        int answer = JOptionPane.showConfirmDialog(this.context, new JScrollPane(list),
                Messages.get("Configure Data Sources"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION)
            return;
        // The collection is emptied and then refilled in the list's order, so pressing OK with
        // nothing selected leaves it empty.
        MetaElementCollection sources = target.getModelPropertyAsMetaModelElementCollection("dataSources", true);
        for (DiagramElement old : sources.toMetaModelElementArray())
            sources.removeMetaModelElement(old);
        for (Object chosen : list.getSelectedValuesList())
            sources.addMetaModelElement((MetaModelElement) chosen);
        // The scope name is written on every OK, even when the selection did not change.
        target.setModelPropertyAsString("dataSourceScope", this.scope.name());
    }
}
