/*
 * The callbacks ModelWalker makes. applyLock runs on every element reached and decides whether the
 * walk goes below it. The two accept defaults gate diagram shapes and nested shapes and let
 * everything through unless a visitor overrides them.
 */
package app.architecture;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.ModelFolder;

/**
 * Called by {@link ModelWalker} for each diagram, shape and element it reaches.
 */
interface ModelVisitor {

    /** Whether the walker enters the diagram's shapes; it does unless a visitor says otherwise. */
    default boolean accept(Diagram diagram) {
        return true;
    }

    /** Whether the walker enters the shape's element and nested shapes; it does unless a visitor says otherwise. */
    default boolean accept(ModelFolder folder) {
        return true;
    }

    /** Visits one element; false stops the walk below it. */
    boolean applyLock(DiagramElement element);
}
