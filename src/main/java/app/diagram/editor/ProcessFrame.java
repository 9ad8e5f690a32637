/*
 * Frame for reengineering diagrams. A single static icon loaded from resources serves both the
 * static getIcon and the frame icon. createContent builds a ReengineeringEditor, puts it in the
 * center of a BorderLayout and returns it. The frame reports itself locked when a feature flag
 * forces locking or when the resolved lock state of the looked-up data-table diagram is locked.
 */
package app.diagram.editor;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.config.FeatureFlags;
import app.etl.CreateMode;
import app.etl.Diagram;
import app.etl.ElementLookup;
import app.etl.ElementOwner;
import app.etl.LockChecker;
import app.etl.LockStateResolver;
import app.etl.ReengineeringDiagram;
import app.frame.DiagramFrame;
import app.resources.ResourceIcons;
import app.diagram.DiagramPane;
import app.view.PaneOptions;

public class ProcessFrame extends DiagramFrame {
    private static final Icon icon = ResourceIcons.getIcon("icons/VPUML/diagram/businessprocessreengineering/BusinessProcessReengineeringPaper.png");

    public static Icon getIcon()
    {
    	return icon;
     }

    public ProcessFrame(Diagram diagram, DiagramPane diagramFrame, PaneOptions options, boolean flag) {
        super(diagram, diagramFrame, options, flag);
    }

    @Override
    public Icon getFrameIcon()
    {
    	return icon;
    }

    @Override
    protected JComponent createContent(DiagramPane aConvp ) {
     // The cast requires the frame's diagram to be a ReengineeringDiagram; any other type throws
     // ClassCastException here.
     editorComponent = new ReengineeringEditor(this, (ReengineeringDiagram) getDiagram(), getEditorContext());

        this.setLayout(new BorderLayout());
        add("Center", editorComponent);

        return editorComponent;
    }

    @Override
    public boolean isLocked() {
       app.datatable.Diagram diagram = ElementLookup.lookup((ElementOwner) getDiagram(), CreateMode.No);
     // The flag is tested first, so when it is set the lock state is not resolved at all.
     return FeatureFlags.alwaysLocked || LockChecker.isLocked(LockStateResolver.resolve(diagram));
    }

}
