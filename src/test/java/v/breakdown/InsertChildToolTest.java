/*
 * Tests InsertChildTool.insert on a small containment tree. Inserting under the root should add an
 * "Element" shape and one connector from the root. The new shape should be the last child, placed
 * on its sibling's row, selected and numbered. One undo should remove both, and redo should
 * restore them. A second test checks that a canvas wrapped by BreakdownDiagram.of can be garbage
 * collected once another repository is created.
 */
package v.breakdown;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class InsertChildToolTest {

    @Test
    void insertChildAddsAnElementJoinedToItsParentAfterTheLastChildAndTheCodesFollowTheTree() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        DiagramElement root = canvas.addShape("Class", 200, 10);
        DiagramElement a = canvas.addShape("Class", 0, 300);
        canvas.connect("Containment", root, a);
        canvas.layoutTrees();
        // The count is taken after linking and layout, so it includes the root-to-a connector and
        // the new connector is expected at index connectors, appended last.
        int connectors = canvas.getConnectors().length;

        BreakdownElement inserted = InsertChildTool.insert(canvas, root);

        assertNotNull(inserted);
        DiagramElement shape = inserted.getShape();
        assertEquals("Element", shape.getName());
        assertEquals(connectors + 1, canvas.getConnectors().length);
        DiagramElement connector = canvas.getConnectors()[connectors];
        assertEquals(root, connector.getModelPropertyAsMetaModelElement("from"));
        assertEquals(shape, connector.getModelPropertyAsMetaModelElement("to"));
        // the new child is the last one, placed right of its sibling on the parent's row below
        BreakdownElement parent = (BreakdownElement) BreakdownDiagram.of(canvas).itemFor(root);
        assertEquals(2, parent.toChildrenArray().length);
        assertEquals(inserted, parent.toChildrenArray()[1]);
        assertTrue(canvas.getBounds(shape).x > canvas.getBounds(a).x);
        assertEquals(canvas.getBounds(a).y, canvas.getBounds(shape).y);
        assertEquals(shape, canvas.getSelected());
        // Worked example: root's first child a shows 1.1, so the second child shows 1.2, while
        // getCode gives just "2".
        assertArrayEquals(new String[] { "1.2" }, canvas.getTextLines(shape));
        assertArrayEquals(new String[] { "1.1" }, canvas.getTextLines(a));
        assertEquals("2", inserted.getCode());

        // one undo takes the element and its connector away
        repository.undo();
        assertEquals(connectors, canvas.getConnectors().length);
        // Only root and a remain, so shape and connector were undone as one step.
        assertEquals(2, canvas.getShapes().length);
        repository.redo();
        assertEquals(3, canvas.getShapes().length);
    }

    @Test
    void aCanvasNoLongerUsedIsFreedWithItsBreakdownDiagram() throws Exception {
        // The canvas is built in a helper so no local variable here keeps it strongly reachable;
        // only the weak reference points to it.
        java.lang.ref.WeakReference<DiagramCanvas> canvas = new java.lang.ref.WeakReference<DiagramCanvas>(breakdownCanvas());
        // another project becomes the current one
        ModelRepository.create();
        // System.gc is only a request, so it is retried up to 50 times with 20 ms pauses.
        for (int i = 0; i < 50 && canvas.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(canvas.get());
    }

    private static DiagramCanvas breakdownCanvas() {
        DiagramCanvas canvas = new DiagramCanvas(ModelRepository.create().createElement("ClassDiagram"));
        BreakdownDiagram.of(canvas);
        return canvas;
    }
}
