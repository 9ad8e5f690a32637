/*
 * Checks that adding an ad hoc artifact through an ElementBuilder on a process diagram creates a
 * new ad hoc element ref directly under the diagram, with one step that leads back from the
 * artifact to that ref. It also checks that merely asking the builder for its repository creates
 * nothing. The ConnectionResultHandler is given one-slot arrays into which the created ref and
 * element are written, which is how the tests read the results.
 */
package app.artifact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;
import app.datatable.TextArtifact;
import app.diagram.editor.ConnectionResultHandler;
import app.model.ModelRepository;
import app.syrarix.SyraRixActions;

/** Ad hoc artifacts of a process canvas, as ProcessCanvas.getTemplate makes them. */
class ElementBuilderTest
{
    @Test
    void anAdHocArtifactGetsItsOwnAdHocRefStepAndWorkItem()
    {
        Diagram diagram = (Diagram) new ModelRepository().createNamedElement("ProcessDiagram", "Canvas");
        ElementRef[] newRef = new ElementRef[1];
        MetaModelElement[] newElement = new MetaModelElement[1];
        ElementBuilder builder = new ElementBuilder(new ElementContext(diagram), null);
        builder.setCallback(new ConnectionResultHandler(null, newRef, newElement));

        // addText runs the builder, which reports the new ref and text artifact through the
        // handler's arrays.
        SyraRixActions.addText(builder);

        assertTrue(newElement[0] instanceof TextArtifact);
        assertSame(diagram, newRef[0].getParent());
        assertTrue(newRef[0].isAdHoc());
        // The popup and the thumbnail find the ref back from the artifact through its step.
        assertSame(newRef[0], newElement[0].getStepHolder().getStep().getElementRef());
        // The ref holds exactly one step, the one reached from the artifact.
        assertEquals(1, newRef[0].getStepCollection(false).getSteps().length);
    }

    @Test
    void choosingNothingLeavesTheDiagramAsItWas()
    {
        Diagram diagram = (Diagram) new ModelRepository().createNamedElement("ProcessDiagram", "Canvas");
        ElementRef[] newRef = new ElementRef[1];
        MetaModelElement[] newElement = new MetaModelElement[1];
        ElementBuilder builder = new ElementBuilder(new ElementContext(diagram), null);
        builder.setCallback(new ConnectionResultHandler(null, newRef, newElement));

        // Asking for the repository alone creates nothing: the ref slot stays empty and the
        // diagram has no children.
        builder.getModelRepository();

        assertNull(newRef[0]);
        assertEquals(0, diagram.toChildrenArray().length);
    }
}
