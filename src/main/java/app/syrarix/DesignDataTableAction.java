/*
 * When fired, asks the data table artifact for its target element and opens it through the
 * application obtained from ServiceLocator. If there is no target yet, it shows a message instead.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramArtifact;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;
import app.i18n.Messages;
import app.services.ServiceLocator;
import app.ui.Dialogs;

/**
 * "Design the Table Structure..." of a data table artifact: opens the table it targets.
 */
public class DesignDataTableAction implements ActionListener {
    private final MetaModelElement artifact;

    private final ElementRef elementRef;

    private final Component context;

    public DesignDataTableAction(MetaModelElement artifact, ElementRef elementRef, Component context) {
        this.artifact = artifact;
        this.elementRef = elementRef;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // The stored artifact must be a DiagramArtifact, or the cast throws. A null target is the
        // only case that shows the message.
        DiagramElement target = ((DiagramArtifact) this.artifact).getTarget();
        if (target != null)
            ServiceLocator.getInstance().getApplication().open(target);
        else
            Dialogs.showMessage(this.context, Messages.get("The table has not been created yet."));
    }
}
