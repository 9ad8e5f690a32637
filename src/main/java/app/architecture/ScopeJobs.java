/*
 * Static menu actions that work on the model-tree selection and report through Swing dialogs. The
 * viewing actions find the owning architecture through ArchitectureUtils and show a message. The
 * deleting actions first pass LicenseGuard.checkDeletable. They then do their work between begin
 * and commit of the repository's edit session, with commit in a finally block so that a thrown
 * exception still closes the session. deleteWithScope chooses which confirmation question to ask
 * from the element's runtime type, and deletes only when that question allows it.
 */
package app.architecture;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.ArtifactDefinition;
import app.datatable.Deliverable;
import app.datatable.DeliverableLinkedElement;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ModelScopeElement;
import app.datatable.ProcessDefinition;
import app.datatable.ProcessStep;
import app.datatable.ScopeDefinition;
import app.datatable.StepLinkedElement;
import app.edit.EditSession;
import app.model.ModelRepository;

/**
 * The jobs of the Architecture menu over the process architecture helpers, on the element selected
 * in the model tree: its owning architecture, the scopes, deleting with or without the scope
 * question, and installing the process icons.
 */
public final class ScopeJobs
{

    private ScopeJobs()
    {
    }

    /** Shows the architecture that owns the element, with its kind. */
    public static void showOwningArchitecture(Component parent, DiagramElement selected)
    {
        // A null selection skips the lookup and gets the no-architecture message, so
        // selected.getName() below is only reached when an architecture was found, and so when
        // selected is non-null.
        Diagram architecture = selected == null ? null : ArchitectureUtils.findArchitectureOf(selected);
        JOptionPane.showMessageDialog(parent, architecture == null ? "The element belongs to no architecture."
                : selected.getName() + " belongs to " + ArchitectureUtils.getName(architecture) + " ("
                        + ArchitectureUtils.getArchitectureTypeName(architecture) + ")",
                "Owning Architecture", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Lists the scope definitions of the element's architecture (creating its own one) and the artifacts of each. */
    public static void showScopes(Component parent, DiagramElement selected)
    {
        Diagram architecture = selected == null ? null : ArchitectureUtils.findArchitectureOf(selected);
        if (architecture == null)
        {
            JOptionPane.showMessageDialog(parent, "Select an element of an architecture in the model tree.");
            return;
        }
        // The listing runs inside an edit session because getting the scope definitions may create
        // the architecture's own one; commit runs in finally even when a lookup throws.
        EditSession session = architecture.getModelRepository().getEditSession();
        session.begin();
        StringBuilder text = new StringBuilder();
        try
        {
            for (ScopeDefinition scope : ArchitectureUtils.getScopeDefinitionsOf(architecture))
            {
                text.append(scope.getName()).append(scope.isShared() ? " (shared)" : "").append(':');
                ArtifactDefinition[] artifacts = ArchitectureUtils.getArtifactsOfScope(scope);
                for (ArtifactDefinition artifact : artifacts)
                {
                    text.append("\n  ").append(artifact.getName());
                }
                // Each scope line ends in a colon. A scope with no artifacts finishes on that
                // line, e.g. "Main (shared): no artifacts". Otherwise its artifacts follow, one
                // per line, indented by two spaces.
                text.append(artifacts.length == 0 ? " no artifacts\n" : "\n");
            }
        } finally
        {
            session.commit();
        }
        // The dialog is shown only after the session is committed, so the text reflects what the
        // session left in place.
        JOptionPane.showMessageDialog(parent, text.toString(), "Scope Definitions", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Deletes the element, where it and each element under it may be edited, after asking, for a
     * licensed one with a scope, whether its scope goes as well.
     */
    public static void deleteWithScope(Component parent, DiagramElement selected)
    {
        if (selected == null)
        {
            JOptionPane.showMessageDialog(parent, "Select an element in the model tree.");
            return;
        }
        // A refused licence check returns before any session is opened, so nothing is begun that
        // would need committing.
        if (!LicenseGuard.checkDeletable(parent, selected))
        {
            return;
        }
        EditSession session = selected.getModelRepository().getEditSession();
        session.begin();
        try
        {
            boolean go;
            // The instanceof tests are tried in this order, so an element matching several types
            // gets the first matching question. A step link is only asked about when it has a
            // process step; without one it falls through to the later tests.
            if (selected instanceof ProcessStep)
            {
                go = ArchitectureUtils.confirmDeleteOfStep((ProcessStep) selected, parent);
            } else if (selected instanceof ProcessDefinition)
            {
                go = ArchitectureUtils.confirmDeleteOfProcess((ProcessDefinition) selected, parent);
            } else if (selected instanceof ElementRef)
            {
                go = ArchitectureUtils.confirmDeleteOfWorkItem((ElementRef) selected, parent);
            } else if (selected instanceof Deliverable)
            {
                go = ArchitectureUtils.confirmDeleteOfPhase((Deliverable) selected, parent);
            } else if (selected instanceof ModelScopeElement)
            {
                go = ArchitectureUtils.confirmDelete((ModelScopeElement) selected, parent);
            } else if (selected instanceof StepLinkedElement && ((StepLinkedElement) selected).getProcessStep() != null)
            {
                go = ArchitectureUtils.confirmDeleteOfStepLink((StepLinkedElement) selected, parent);
            } else if (selected instanceof DeliverableLinkedElement)
            {
                go = ArchitectureUtils.confirmDeleteOfDeliverableLink((DeliverableLinkedElement) selected, parent);
            } else
            {
                // Elements of none of the listed types are deleted without a question.
                go = true;
            }
            // go is false when the question was declined. The repository check also skips an
            // element that has no repository by this point.
            if (go && selected.getModelRepository() != null)
            {
                selected.deleteFromUI(null);
            }
        } finally
        {
            session.commit();
        }
    }

    /** Deletes the element without any question, where it and each element under it may be edited. */
    public static void deleteSilently(Component parent, DiagramElement selected)
    {
        // A null selection or a refused licence check returns quietly here, whereas
        // deleteWithScope shows a message for a null selection.
        if (selected != null && LicenseGuard.checkDeletable(parent, selected))
        {
            EditSession session = selected.getModelRepository().getEditSession();
            session.begin();
            try
            {
                ArchitectureUtils.deleteSilently(selected);
            } finally
            {
                session.commit();
            }
        }
    }

    /** Copies the process icons into the project's archive, saved with the project. */
    public static void installIcons(Component parent, ModelRepository project)
    {
        // No edit session is opened here, and the message is shown once installIcons returns
        // normally.
        ArchitectureUtils.installIcons(project);
        JOptionPane.showMessageDialog(parent, "The process icons are installed; they are stored with the project when it is saved.");
    }
}
