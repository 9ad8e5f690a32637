/*
 * Checks tree layout on class diagrams built through DiagramCanvas, where each Containment
 * connector makes its source the parent of its target. layoutTrees lays out the whole diagram and
 * DiagramLayouter.layoutElement one shape; a single repository.undo then puts a shape back where
 * it was placed. Expected bounds follow from Class shapes of 120 by 50, with the numbers traced in
 * the tests. The last test covers containment cycles and the children the layouter reports.
 */
package diagram.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class DiagramLayouterTest {

    /**
     * Wraps a shape as a DiagramItem; the tests compare fresh wrappers of one shape as equal.
     */
    private static DiagramItem item(DiagramElement shape) {
        return new diagram.model.DiagramElement(shape);
    }

    @Test
    void layoutPutsTheRootsChildrenSideBySideAndDeeperOnesInIndentedLists() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        // Class shapes are 120 by 50 wherever placed; these positions are only starting points
        // that layout replaces.
        DiagramElement root = canvas.addShape("Class", 200, 10);
        DiagramElement a = canvas.addShape("Class", 0, 400);
        DiagramElement b = canvas.addShape("Class", 500, 400);
        DiagramElement a1 = canvas.addShape("Class", 50, 50);
        DiagramElement a2 = canvas.addShape("Class", 60, 60);
        canvas.connect("Containment", root, a);
        canvas.connect("Containment", root, b);
        canvas.connect("Containment", a, a1);
        canvas.connect("Containment", a, a2);

        canvas.layoutTrees();

        // root 120x50 at (200,10); a's subtree is 160 wide (indent 40 + 120), b's 120, gap 20:
        // the row of 300 is centred under the root, 40 below it
        assertEquals(new Rectangle(200, 10, 120, 50), canvas.getBounds(root));
        assertEquals(new Rectangle(110, 100, 120, 50), canvas.getBounds(a));
        assertEquals(new Rectangle(290, 100, 120, 50), canvas.getBounds(b));
        // a's children sit 40 right of a, at 150, and stack with 20 between them: 100+50+20 gives
        // 170, then 170+50+20 gives 240.
        assertEquals(new Rectangle(150, 170, 120, 50), canvas.getBounds(a1));
        assertEquals(new Rectangle(150, 240, 120, 50), canvas.getBounds(a2));

        // One undo restores a to (0,400), so the whole layout is a single undoable step.
        repository.undo();
        assertEquals(new Rectangle(0, 400, 120, 50), canvas.getBounds(a));
    }

    @Test
    void aShapeLaidOutOnItsOwnGoesBelowItsParentInOneUndoableStep() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        // layoutMode is set to 1 on the diagram before the canvas is made from it.
        diagram.setModelPropertyAsInt("layoutMode", 1);
        DiagramCanvas canvas = new DiagramCanvas(diagram);
        DiagramElement root = canvas.addShape("Class", 200, 10);
        DiagramElement child = canvas.addShape("Class", 0, 400);
        canvas.connect("Containment", root, child);

        // Lays out the child alone, with a context built for it and a selection holding only the
        // child.
        new DiagramLayouter().layoutElement(item(child), new SelectionRequest(LayoutContext.forElement(item(child)), new DiagramItem[] { item(child) }));

        // The child takes the root's x of 200 and a y of 100, that is 10+50+40.
        assertEquals(new Rectangle(200, 100, 120, 50), canvas.getBounds(child));
        repository.undo();
        assertEquals(new Rectangle(0, 400, 120, 50), canvas.getBounds(child));
    }

    @Test
    void aTreeLeftOfTheCanvasIsShiftedIntoView() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        DiagramElement root = canvas.addShape("Class", 10, 10);
        DiagramElement[] children = new DiagramElement[3];
        for (int i = 0; i < children.length; i++) {
            // Every child starts at the same point; layout spreads them out.
            children[i] = canvas.addShape("Class", 0, 300);
            canvas.connect("Containment", root, children[i]);
        }

        canvas.layoutTrees();

        // three children of 120 with gaps of 20 are 400 wide, centred under the root: -130 → 0
        assertEquals(0, canvas.getBounds(children[0]).x);
        assertEquals(140, canvas.getBounds(root).x);
        assertEquals(280, canvas.getBounds(children[2]).x);
    }

    @Test
    void shapesOnACycleHaveNoParentAndTheTreeBelowThemStays() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        DiagramElement a = canvas.addShape("Class", 0, 0);
        DiagramElement b = canvas.addShape("Class", 0, 0);
        DiagramElement c = canvas.addShape("Class", 0, 0);
        DiagramElement d = canvas.addShape("Class", 0, 0);
        canvas.connect("Containment", a, b);
        canvas.connect("Containment", b, a);
        canvas.connect("Containment", b, c);
        canvas.connect("Containment", c, d);

        // a and b contain each other, so neither gets a parent.
        assertNull(LayoutUtil.parentOf(item(a)));
        assertNull(LayoutUtil.parentOf(item(b)));
        assertEquals(2, LayoutUtil.directionOf(item(d)));
        // b's children leave out a, which is on the cycle, and keep c, so the tree below b stays.
        assertArrayEquals(new DiagramItem[] { item(c) }, new DiagramLayouter().childrenOf(item(b)));
        // a reports no children although it contains b, because b is on the cycle.
        assertArrayEquals(new DiagramItem[0], new DiagramLayouter().childrenOf(item(a)));
    }
}
