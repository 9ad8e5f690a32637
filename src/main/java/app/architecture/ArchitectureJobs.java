/*
 * Handlers for Architecture menu commands, each reporting its outcome in a message dialog. Lock
 * and edit checks go through LicenseGuard and LicenseState. Element creation runs inside the
 * repository's edit session, which is begun before the change and committed after it.
 */
package app.architecture;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.alvotor.ElementDefinition;
import app.alvotor.RequirementDefinition;
import app.alvotor.ResourceDefinition;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;

/**
 * The jobs of the application's Architecture menu, on the element selected in the model tree.
 */
public final class ArchitectureJobs {

    private ArchitectureJobs() {
    }

    /** Tells whether the element may be edited; the guard shows its own refusal. */
    public static void checkEditPermission(Component parent, DiagramElement selected) {
        if (selected == null) {
            JOptionPane.showMessageDialog(parent, "Select an element in the model tree.");
        } else if (LicenseGuard.checkEditable(parent, selected)) {
            JOptionPane.showMessageDialog(parent, selected.getName() + " may be edited.");
        }
    }

    /** "Edit This Process" on a locked process, "End Editing" on an unlocked one. */
    public static void toggleProcessEditing(Component parent, DiagramElement selected) {
        Diagram d = EaDiagramFacade.toDiagram(selected);
        if (d == null) {
            JOptionPane.showMessageDialog(parent, "Select a process diagram or one of its elements in the model tree.");
        } else if (!LicenseGuard.confirmLockChange(parent, d, !LicenseGuard.isLockedId(d.getId()))) {
            JOptionPane.showMessageDialog(parent, "The editing state of " + d.getName() + " is unchanged.");
        }
    }

    /**
     * Sets or clears the lock flag of the pre-defined elements under the element selected; clearing
     * it needs the licence, as confirmLockChange does, and its refusal names the elements locked.
     */
    public static void lockElements(Component parent, DiagramElement selected) {
        // c is 0 for Lock and 1 for Unlock. It is -1 when nothing is selected or the dialog is
        // closed, and then neither branch below runs.
        int c = selected == null ? -1 : JOptionPane.showOptionDialog(parent,
                "Set the lock flag of the pre-defined elements in " + selected.getName() + ":", "Lock Process Elements",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] {"Lock", "Unlock"}, "Lock");
        // Unlocking without a licence changes nothing; it only gathers and reports the elements
        // that are locked through an ancestor.
        if (c == 1 && !LicenseState.getInstance().isLicensed()) {
            List<DiagramElement> locked = new ArrayList<DiagramElement>();
            WalkOptions options = new WalkOptions();
            options.canvasMode = true;
            // Every element the walk visits is tested, and those locked by an ancestor are
            // gathered for the refusal.
            ModelWalker.walk(selected, options, element -> {
                if (LicenseGuard.isLockedByAncestor(element)) {
                    locked.add(element);
                }
                return true;
            });
            LicenseGuard.showLicenseRequired(parent, locked.toArray(new DiagramElement[locked.size()]));
        } else if (c >= 0) {
            // Locks when c is 0. Unlocks when c is 1, which reaches here only with a licence.
            LicenseGuard.setLocked(selected, c == 0);
        }
    }

    public static void devTeamAccess(Component parent) {
        // The answer from askDevTeamAccess picks which outcome message is shown.
        JOptionPane.showMessageDialog(parent,
                LicenseState.getInstance().askDevTeamAccess(parent, "Give the development team access to this project?")
                        ? "Access given." : "Access not given: it needs the full Process Designer licence.");
    }

    /** Creates a requirement or resource element, under the element selected or at the top. */
    public static void newArchiMateElement(Component parent, ModelRepository project, DiagramElement selected) {
        // Only these two definitions are offered, and the choice is matched back to one of them by
        // display name.
        ElementDefinition[] defs = { new RequirementDefinition(), new ResourceDefinition() };
        Object c = JOptionPane.showInputDialog(parent, "Element type:", "New ArchiMate Element", JOptionPane.QUESTION_MESSAGE,
                null, new Object[] { defs[0].getDisplayName(), defs[1].getDisplayName() }, defs[0].getDisplayName());
        if (c == null) {
            return;
        }
        ElementDefinition def = c.equals(defs[0].getDisplayName()) ? defs[0] : defs[1];
        EditSession es = project.getEditSession();
        // The commit is in finally, so the session is committed even when creating or naming the
        // element throws.
        es.begin();
        try {
            DiagramElement el = selected == null ? project.createElement(def.getModelType()) : selected.createChild(def.getModelType());
            // The new element is named after its type's display name.
            el.setName(def.getDisplayName());
        } finally {
            es.commit();
        }
    }
}
