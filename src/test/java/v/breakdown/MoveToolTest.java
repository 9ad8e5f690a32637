/*
 * Tests DirectionMoveTool.move on a small tree: one root shape joined to its children by
 * "Containment" connectors. A move that succeeds changes the order of the siblings, lays the tree
 * out again, selects the moved shape and renumbers the labels, and one repository undo reverts
 * both the positions and the labels. The second test covers the calls that return false.
 */
package v.breakdown;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class MoveToolTest {

    @Test
    void moveRightSwapsTheElementWithItsNextSiblingAndRelaysTheTreeOut() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        // The children all start at the same point (0, 300), so their later x positions come only
        // from layoutTrees and from the move.
        DiagramElement root = canvas.addShape("Class", 200, 10);
        DiagramElement a = canvas.addShape("Class", 0, 300);
        DiagramElement b = canvas.addShape("Class", 0, 300);
        DiagramElement c = canvas.addShape("Class", 0, 300);
        canvas.connect("Containment", root, a);
        canvas.connect("Containment", root, b);
        canvas.connect("Containment", root, c);
        // After the layout, a's x marks the first child slot, which the test later expects b to
        // take over.
        canvas.layoutTrees();
        int first = canvas.getBounds(a).x;

        // Direction 2 moves a one slot toward larger x, so the order a b c becomes b a c.
        assertTrue(DirectionMoveTool.move(canvas, a, 2));

        // b A c: a takes the middle slot, b the first
        assertEquals(first, canvas.getBounds(b).x);
        assertTrue(canvas.getBounds(a).x < canvas.getBounds(c).x);
        assertTrue(canvas.getBounds(b).x < canvas.getBounds(a).x);
        assertEquals(a, canvas.getSelected());
        // each box shows its place after the move and after Undo
        assertArrayEquals(new String[] { "1.2" }, canvas.getTextLines(a));
        assertArrayEquals(new String[] { "1.1" }, canvas.getTextLines(b));

        // A single undo puts back a's slot and its "1.1" label, so the move and the relabelling
        // form one undoable change.
        repository.undo();
        assertEquals(first, canvas.getBounds(a).x);
        assertArrayEquals(new String[] { "1.1" }, canvas.getTextLines(a));
    }

    @Test
    void theFirstChildCannotMoveLeftNorTheRootAtAll() {
        ModelRepository repository = ModelRepository.create();
        DiagramCanvas canvas = new DiagramCanvas(repository.createElement("ClassDiagram"));
        DiagramElement root = canvas.addShape("Class", 200, 10);
        DiagramElement a = canvas.addShape("Class", 0, 300);
        DiagramElement b = canvas.addShape("Class", 0, 300);
        canvas.connect("Containment", root, a);
        canvas.connect("Containment", root, b);

        // No layoutTrees call comes first, so these refusals depend only on the connectors: a has
        // no sibling before it, and the root has no siblings at all.
        assertFalse(DirectionMoveTool.move(canvas, a, 1));
        assertFalse(DirectionMoveTool.move(canvas, root, 2));
        // level 1 in layout mode 0 moves sideways only
        assertFalse(DirectionMoveTool.move(canvas, b, 3));
    }
}
