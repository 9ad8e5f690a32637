/*
 * Action listener that asks the user to pick one of the given matrices, then appends every element
 * of the artifact's "dataSources" collection to the chosen matrix's collection and sets the
 * matrix's "dataSourceScope" to the scope's name.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.i18n.Messages;
import app.workitem.DataSourceScope;

/**
 * "Copy To": copies the artifact's data sources setting to another matrix of the work item.
 */
public class CopyToAction implements ActionListener {
    private final MetaModelElement artifact;

    private final MetaModelElement[] matrices;

    private final DataSourceScope scope;

    private final Component context;

    private final EditPermission permission;

    public CopyToAction(MetaModelElement artifact, MetaModelElement[] matrices, DataSourceScope scope, Component context, EditPermission permission) {
        this.artifact = artifact;
        this.matrices = matrices;
        this.scope = scope;
        this.context = context;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The matrices are the dialog's choices, with none preselected; cancelling returns null.
        Object chosen = JOptionPane.showInputDialog(this.context, Messages.get("Copy to"), Messages.get("Copy To"),
                JOptionPane.PLAIN_MESSAGE, null, this.matrices, null);
        // Three guards stop the copy: a choice that is not a DiagramElement (including null from
        // cancel), a matrix that cannot be modified, or a permission that refuses it.
        if (!(chosen instanceof DiagramElement) || !((DiagramElement) chosen).canModify()
                || (this.permission != null && !this.permission.isEditable(chosen)))
            return;
        // The artifact's collection is read with false and the target's with true; the loop below
        // runs only when the artifact's is not null.
        MetaElementCollection sources = ((DiagramElement) this.artifact).getModelPropertyAsMetaModelElementCollection("dataSources", false);
        MetaElementCollection to = ((DiagramElement) chosen).getModelPropertyAsMetaModelElementCollection("dataSources", true);
        // With no source collection nothing is appended, but the scope below is still written;
        // with two sources, both are added to the matrix's existing entries.
        if (sources != null) {
            for (DiagramElement source : sources.toMetaModelElementArray())
                to.addMetaModelElement(source);
        }
        ((DiagramElement) chosen).setModelPropertyAsString("dataSourceScope", this.scope.name());
    }
}
