/*
 * Reads and writes the map's "snap" model property, and combines it with the map's lock and
 * project state to decide whether its canvas may be edited. Whether an element is locked comes
 * from the element's own canModify. Every diagram passed in must be a MapDiagram, because each
 * method casts it.
 */
package app.process;

import java.awt.Component;

import app.datatable.DiagramElement;
import app.etl.DiagramModel;
import app.etl.MapDiagram;

/**
 * The canvas settings of a web map kept with the map: whether the canvas may be customized, as the
 * page last set it ("snap"); and whether an element is locked.
 */
public final class ProcessSupport {

    private ProcessSupport() {
    }

    public static boolean isSnapEnabled(DiagramModel diagram) {
        return ((MapDiagram) diagram).getModelPropertyAsBoolean("snap");
    }

    /** Sets the snap setting of the map; the parent is the window the change is made from. */
    public static void setSnapEnabled(Component parent, DiagramModel diagram, boolean enabled) {
        ((MapDiagram) diagram).setModelPropertyAsBoolean("snap", enabled);
    }

    /**
     * Whether the canvas of the map may be customized: as setSnapEnabled last set it (yes until
     * then), and not while the map is locked or read only.
     */
    public static boolean isEditingAllowed(DiagramModel diagram) {
        MapDiagram map = (MapDiagram) diagram;
        // Only the exact string "false" turns editing off, so an unset or any other value counts
        // as enabled; a map with no project never allows editing.
        return !"false".equals(map.getModelPropertyAsString("snap")) && !map.isEditLocked() && map.getProject() != null && !map.getProject().isReadOnly();
    }

    /** Whether the element is locked against changes; false for no element. */
    public static boolean isElementLocked(DiagramElement element) {
        if (element == null) {
            return false;
        }
        return !element.canModify();
    }
}
