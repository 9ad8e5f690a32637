/*
 * Tests the helpers that find the enterprise architecture owning an element, list and create its
 * scope definitions, gather a scope's artifacts, delete steps together with their scope, relocate
 * file links and install icons on save. The fields build architecture, process, step and work item
 * in a fresh repository, nested in that order. Tests that trigger a blocking prompt first start
 * answerLater, a background poller that clicks the named button on the event thread once the
 * DeleteScopePrompt window shows. The repository is then checked for what was kept or deleted.
 */
package app.architecture;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.DatabaseSession;
import app.database.IdFormatRecord;
import app.datatable.ArtifactDefinition;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.Drawer;
import app.datatable.ElementRef;
import app.datatable.FileLink;
import app.datatable.ProcessDefinition;
import app.datatable.ProcessStep;
import app.datatable.PromptSettings;
import app.datatable.ScopeDefinition;
import app.model.ModelRepository;

/** The architecture helpers over a work item composer architecture (editable without a licence). */
class ArchitectureUtilsTest {

    private final ModelRepository project = new ModelRepository();
    private final Diagram architecture = (Diagram) project.createNamedElement("EnterpriseArchitecture", "Delivery");
    private final ProcessDefinition process = (ProcessDefinition) architecture.createChild("EAProcess", "Build");
    private final ProcessStep step = (ProcessStep) process.createChild("EAProcessStep", "Design");
    private final ElementRef workItem = (ElementRef) step.createChild("EAWorkItem", "Sketch");

    @TempDir
    Path folder;

    /**
     * Field initializers have already run, so the chain exists here; processType 4 is what
     * getArchitectureTypeName reports as "work item composer", and the process also names the
     * architecture through its enterpriseArchitecture property.
     */
    ArchitectureUtilsTest() {
        architecture.setModelPropertyAsInt("processType", 4);
        process.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
    }

    @Test
    void onlyAnArchitectureOwnsTheElementsUnderIt() {
        DiagramElement classes = project.createNamedElement("ClassDiagram", "Classes");
        // An element under an ordinary class diagram has no architecture, so the lookup answers
        // null.
        assertNull(ArchitectureUtils.findArchitectureOf(classes.createChild("Actor", "User")));
        // A direct child of the architecture is found as owned by it.
        assertSame(architecture, ArchitectureUtils.findArchitectureOf(architecture.createChild("EADeliverable", "Plan")));
    }

    @Test
    void findsTheOwningArchitectureAndItsScopes() {
        Deliverable deliverable = (Deliverable) project.createNamedElement("EADeliverable", "Plan");
        deliverable.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        // The work item sits three levels down, while the deliverable is at the project root and
        // tied only by its enterpriseArchitecture property; both lead to the same owner.
        assertSame(architecture, ArchitectureUtils.findArchitectureOf(workItem));
        assertSame(architecture, ArchitectureUtils.findArchitectureOf(deliverable));
        assertSame(architecture, ArchitectureUtils.findArchitectureOf(step.createChild("EADetailStep")));
        // A fresh unnamed deliverable with neither a parent nor that property yields null.
        assertNull(ArchitectureUtils.findArchitectureOf(project.createElement("EADeliverable")));
        assertEquals("work item composer", ArchitectureUtils.getArchitectureTypeName(architecture));

        // the architecture's own scope is made once; a shared one elsewhere is included
        ScopeDefinition shared = (ScopeDefinition) project.createNamedElement("EAScopeDefinition", "Common");
        shared.setModelPropertyAsBoolean("shared", true);
        // Two scopes: the architecture's own plus the shared Common scope.
        ScopeDefinition[] scopes = ArchitectureUtils.getScopeDefinitionsOf(architecture);
        assertEquals(2, scopes.length);
        // A second call still gives two, so the own scope made by the first call is reused rather
        // than added again.
        assertEquals(2, ArchitectureUtils.getScopeDefinitionsOf(architecture).length);
        // Returns that same own scope, named after the architecture, for the artifacts below to
        // point at.
        ScopeDefinition own = ArchitectureUtils.getOrCreateScopeDefinitionFor(architecture, "Delivery");

        // artifacts of a scope: a set of model elements naming the scope, or a diagram under it
        ArtifactDefinition text = (ArtifactDefinition) workItem.createChild("EAWorkItemTextArtifactDefinition", "Notes");
        text.setModelPropertyAsString("scopeKind", "SetOfModelElements");
        text.setModelPropertyAsMetaModelElement("scopeElement", own);
        ArtifactDefinition diagram = (ArtifactDefinition) workItem.createChild("EAWorkItemDiagramArtifactDefinition", "Flow");
        diagram.setModelPropertyAsString("scopeKind", "AssociatedDiagram");
        diagram.setModelPropertyAsMetaModelElement("scopeDiagramDefinition",
                ArchitectureUtils.getOrCreateScopeDiagramDefinition(own, "Overview", "BusinessProcessDiagram"));
        ArtifactDefinition elsewhere = (ArtifactDefinition) workItem.createChild("EAWorkItemFileArtifactDefinition", "Spec");
        elsewhere.setModelPropertyAsString("scopeKind", "SetOfModelElements");
        elsewhere.setModelPropertyAsMetaModelElement("scopeElement", shared);
        // Spec points at the shared scope, so only Notes and Flow belong to the own scope, and the
        // array keeps their creation order.
        assertArrayEquals(new ArtifactDefinition[] { text, diagram }, ArchitectureUtils.getArtifactsOfScope(own));
        // One diagram: the Overview definition created for Flow.
        assertEquals(1, ArchitectureUtils.getDiagramsOfScope(own).length);
    }

    /** Answers the delete scope prompt with the button once it shows. */
    private static void answerLater(String button) {
        // The poller needs its own thread because the caller then blocks in the prompt; it checks
        // every 100 ms for up to 300 rounds, about 30 seconds, and otherwise gives up without
        // clicking.
        new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (Window window : Window.getWindows()) {
                    // Only a showing window whose content pane is a DeleteScopePrompt qualifies,
                    // so other dialogs still open are never clicked.
                    if (!window.isShowing() || !(window instanceof javax.swing.RootPaneContainer)
                            || !(((javax.swing.RootPaneContainer) window).getContentPane() instanceof DeleteScopePrompt))
                        continue;
                    AbstractButton b = find(window, button);
                    if (b != null) {
                        // The click is queued to the event thread, where Swing components are to
                        // be touched, and the poller then ends.
                        SwingUtilities.invokeLater(b::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt ends the poller without clicking.
                    return;
                }
            }
        }).start();
    }

    /**
     * Depth-first search for the first button whose text equals the given text exactly; null when
     * none matches.
     */
    private static AbstractButton find(java.awt.Container container, String text) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof java.awt.Container) {
                AbstractButton found = find((java.awt.Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The timeout bounds the run, since an unanswered prompt would keep the delete call waiting.
     */
    @Test
    @org.junit.jupiter.api.Timeout(90)
    void deleteWithScopeKeepsAScopeThatHoldsALockedElement() throws Exception {
        ProcessStep other = (ProcessStep) architecture.createChild("EAProcess", "Run").createChild("EAProcessStep", "Check");
        other.setModelPropertyAsMetaModelElement("scope", process);
        // The work item under the Build process now carries the licence marker, so that process is
        // a scope holding a locked element.
        workItem.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);

        answerLater("Yes");
        ScopeJobs.deleteWithScope(null, other);
        // Yes removes the step Check, yet its scope, the Build process, is still found because of
        // the locked work item under it.
        assertNull(project.findById(other.getId()));
        assertSame(process, project.findById(process.getId()));
    }

    @Test
    @org.junit.jupiter.api.Timeout(90)
    void deletingAsksOncePerSessionWhetherTheScopeGoesToo() throws Exception {
        ProcessStep other = (ProcessStep) process.createChild("EAProcessStep", "Review");
        // Both steps name the same process as scope.
        step.setModelPropertyAsMetaModelElement("scope", process);
        other.setModelPropertyAsMetaModelElement("scope", process);

        // Yes: the scope is deleted with the element
        answerLater("Yes");
        // True lets the step go, and with Yes its scope process is deleted at once.
        assertTrue(ArchitectureUtils.confirmDeleteOfStep(step, null));
        assertNull(project.findById(process.getId()));

        // No, in one session: asked once, quiet deletes forced on and the element suspended until it ends
        ProcessDefinition second = (ProcessDefinition) architecture.createChild("EAProcess", "Run");
        ProcessStep a = (ProcessStep) second.createChild("EAProcessStep", "A");
        ProcessStep b = (ProcessStep) second.createChild("EAProcessStep", "B");
        // Begin and end of the session run on the event thread, and answerLater queues its click
        // to that same thread, so the click can only run while a confirm call waits in its prompt.
        SwingUtilities.invokeAndWait(() -> {
            // The result is passed unchanged to endPromptSession.
            boolean created = ArchitectureUtils.beginPromptSession();
            answerLater("No");
            assertFalse(ArchitectureUtils.confirmDeleteOfStep(a, null));
            // Only one No was queued, so this second confirm is answered from the session without
            // a prompt.
            assertFalse(ArchitectureUtils.confirmDeleteOfStep(b, null));
            assertTrue(PromptSettings.isQuietElementDelete());
            assertFalse(LicenseState.getInstance().isEditableModel(a));
            ArchitectureUtils.endPromptSession(created);
        });
        // Ending the session turns quiet delete off again, makes the step editable again and,
        // since No keeps the scope, leaves the second process in place.
        assertFalse(PromptSettings.isQuietElementDelete());
        assertTrue(LicenseState.getInstance().isEditableModel(a));
        assertNotNull(project.findById(second.getId()));

        // a silent delete asks nothing
        ArchitectureUtils.deleteSilently(b);
        assertNull(project.findById(b.getId()));
    }

    @Test
    void newArchiMateElementMakesTheChosenTypeUnderTheSelection() throws Exception {
        // paneShown returns once the option pane is on screen, while the job itself keeps waiting
        // for the answer.
        javax.swing.JOptionPane pane = LicenseGuardTest.paneShown(() -> ArchitectureJobs.newArchiMateElement(null, project, step));
        SwingUtilities.invokeAndWait(() -> {
            // Setting the input value and then OK answers the input dialog as if Resource were
            // picked and confirmed.
            pane.setInputValue("Resource");
            pane.setValue(javax.swing.JOptionPane.OK_OPTION);
        });
        // An empty task queued behind the answer returns only after the job has finished creating
        // the element.
        SwingUtilities.invokeAndWait(() -> { });
        // The new element lands under the selected step as type ArchiMateResource, named after the
        // choice.
        DiagramElement made = step.toChildrenArray("ArchiMateResource")[0];
        assertTrue(made instanceof app.model.ArchiMateResource);
        assertEquals("Resource", made.getName());
    }

    @Test
    void iconsAndRelocatedLinksAreSavedWithTheProject() throws Exception {
        // Only the path of the old project file matters; nothing is written there.
        File old = folder.resolve("old/p.vpp").toFile();
        Deliverable deliverable = (Deliverable) step.createChild("EADeliverable", "Plan");
        deliverable.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        Drawer drawer = (Drawer) project.createNamedElement("DocumentationCabinetDrawer", "Docs");
        deliverable.setModelPropertyAsMetaModelElement("drawer", drawer);
        FileLink inside = (FileLink) drawer.createChild("EAFileLink", "a");
        inside.setModelPropertyAsString("path", old.getParent() + "/docs/a.txt");
        FileLink outside = (FileLink) drawer.createChild("EAFileLink", "b");
        outside.setModelPropertyAsString("path", "/elsewhere/b.txt");
        // A link under the old project's folder becomes relative to the project files placeholder;
        // a link outside it is left as it was.
        ArchitectureUtils.relocateProjectFilePaths(project, old, folder.resolve("new/p.vpp").toFile());
        assertEquals("${Project Files Path}/docs/a.txt", inside.getPath());
        assertEquals("/elsewhere/b.txt", outside.getPath());

        // Detail step, work item and step are linked so the saved records form a chain from the
        // work item up to the architecture.
        DiagramElement detail = step.createChild("EADetailStep", "Draw");
        detail.setModelPropertyAsMetaModelElement("processStep", step);
        workItem.setModelPropertyAsMetaModelElement("detailStep", detail);
        step.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        // Icons are installed before saving so the file directory of the saved project holds the
        // workflow image.
        ArchitectureUtils.installIcons(project);
        File saved = folder.resolve("p.vpp").toFile();
        project.saveAs(saved);
        // Reads the saved file at the database level; closing in finally releases it even when an
        // assertion fails.
        DatabaseSession session = DatabaseSession.open(saved, true, false);
        try {
            assertNotNull(session.getFileDirectory().get("umlshapeImages/BPTask/workflow.svg"));
            // the stored records lead from the work item up to the architecture
            IdFormatRecord found = ArchitectureUtils.findArchitectureForElement(session.getElements().findById(workItem.getId()), session);
            // The record found carries the architecture's id as its code.
            assertEquals(architecture.getId(), found.getCode());
        } finally {
            session.close();
        }
    }

    @Test
    void scopeDefinitionsListTheArtifactWhoseScopeIsGivenInTheInspector() throws Exception {
        // A running application is started so the inspector writes properties as a user edit
        // would; its main window is not needed and is disposed.
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        context.getMainFrame().dispose();
        Diagram delivery = (Diagram) context.getCurrentProject().createNamedElement("EnterpriseArchitecture", "Delivery");
        delivery.setModelPropertyAsInt("processType", 4);
        DiagramElement item = delivery.createChild("EAProcess", "Build").createChild("EAProcessStep", "Design").createChild("EAWorkItem", "Sketch");
        ScopeDefinition own = ArchitectureUtils.getOrCreateScopeDefinitionFor(delivery, "Delivery");
        DiagramElement notes = item.createChild("EAWorkItemTextArtifactDefinition", "Notes");
        // The scope element is given to the inspector by id.
        app.bridge.InspectorPane.set(context, notes, "scopeKind", "SetOfModelElements");
        app.bridge.InspectorPane.set(context, notes, "scopeElement", own.getId());

        // showScopes is queued to the event thread, where it waits in its dialog, so this thread
        // polls for the pane up to 100 times at 50 ms.
        SwingUtilities.invokeLater(() -> ScopeJobs.showScopes(null, item));
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // A showing dialog whose first content component is an option pane is taken as the
                // scope list.
                javax.swing.JOptionPane pane = window.isShowing() && window instanceof javax.swing.JDialog
                        && ((javax.swing.JDialog) window).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane
                        ? (javax.swing.JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0) : null;
                if (pane != null) {
                    // Each scope name ends with a colon, followed by its artifacts, each indented
                    // two spaces and on its own line.
                    assertEquals("Delivery:\n  Notes\n", pane.getMessage());
                    // Answering OK closes the dialog and frees the event thread for later tests.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(javax.swing.JOptionPane.OK_OPTION));
                    return;
                }
            }
            Thread.sleep(50);
        }
        // Reached only when no dialog showed within about five seconds.
        throw new AssertionError("no scope definitions shown");
    }
}
