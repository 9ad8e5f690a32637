/*
 * Action listener that edits the expression of a handle's target: it checks an optional permission
 * on the target, then asks each provider in list order whether it supports the process and handle,
 * and lets the first that does edit the target.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import app.datatable.DiagramElement;
import app.datatable.ProcessModel;
import app.expression.ExpressionProvider;
import v.modelfilter.ElementHandle;

/**
 * "Expression...": edits the expression of the artifact's handle with a provider that supports it.
 */
public class EditExpressionAction implements ActionListener {
    private final Component context;

    private final ProcessModel process;

    private final ElementHandle handle;

    private final ArrayList providers;

    private final EditPermission permission;

    public EditExpressionAction(Component context, ProcessModel process, ElementHandle handle, ArrayList providers, EditPermission permission) {
        this.context = context;
        this.process = process;
        this.handle = handle;
        this.providers = providers;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The handle's target is cast to DiagramElement before the permission check sees it.
        DiagramElement target = (DiagramElement) this.handle.getTarget();
        if (this.permission != null && !this.permission.isEditable(target))
            return;
        // The list is raw, so each entry is cast to ExpressionProvider.
        for (Object p : this.providers) {
            ExpressionProvider provider = (ExpressionProvider) p;
            if (provider.supports(this.process, this.handle)) {
                provider.edit(this.context, target);
                // Returning here means only the first supporting provider edits; when none
                // supports, nothing happens.
                return;
            }
        }
    }
}
