/*
 * A depth-first walk that hands each element to ModelVisitor.applyLock before anything below it,
 * using an identity set so that cycles and shared children are visited once. For an
 * app.etl.Diagram in canvas mode that accept allows, its folders are walked first and its children
 * after. A folder leads to its element, then to its sub-folders.
 */
package app.architecture;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.ModelFolder;

/**
 * Walks an element and everything below it: its child elements and, in canvas mode, the shapes
 * placed on its diagrams. Each element is visited once.
 */
final class ModelWalker {

    private ModelWalker() {
    }

    static void walk(DiagramElement element, WalkOptions options, ModelVisitor visitor) {
        // Identity, not equals, decides which elements count as seen, so two distinct but equal
        // elements are both visited.
        walk(element, options, visitor, Collections.newSetFromMap(new IdentityHashMap<DiagramElement, Boolean>()));
    }

    private static void walk(DiagramElement element, WalkOptions options, ModelVisitor visitor, Set<DiagramElement> visited) {
        // A null element is skipped. add answers false for an element already seen, which also
        // ends cycles.
        if (element == null || !visited.add(element)) {
            return;
        }
        // The element is marked visited before applyLock runs, so an element refused here is never
        // offered again through another path.
        if (!visitor.applyLock(element)) {
            return;
        }
        if (options.canvasMode && element instanceof Diagram && visitor.accept((Diagram) element)) {
            for (ModelFolder folder : ((Diagram) element).getFolders()) {
                walk(folder, options, visitor, visited);
            }
        }
        for (DiagramElement child : element.toChildrenArray()) {
            walk(child, options, visitor, visited);
        }
    }

    private static void walk(ModelFolder folder, WalkOptions options, ModelVisitor visitor, Set<DiagramElement> visited) {
        // A refused folder cuts off both its element and its sub-folders.
        if (visitor.accept(folder)) {
            walk(folder.getDiagramElement(), options, visitor, visited);
            for (ModelFolder child : folder.getFolders()) {
                walk(child, options, visitor, visited);
            }
        }
    }
}
