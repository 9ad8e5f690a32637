/*
 * An eagerly created singleton that answers whether the diagram page handles a type name. A name
 * is handled when it is in a fixed set of canvas names, or when it has the "WebDiagram" prefix
 * with something after it; custom forms are recognised by their own prefix.
 */
package app.diagramtypes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The diagram types that the team server edits in its diagram page: the canvas types, and the web
 * diagram types, whose names are "WebDiagram" followed by the type the page knows.
 */
public final class DiagramTypeRegistry {

    private static final String WEB_DIAGRAM = "WebDiagram";
    private static final DiagramTypeRegistry INSTANCE = new DiagramTypeRegistry();

    private final Set<String> canvasTypes = new HashSet<String>(
            Arrays.asList("ProcessCanvas", "BusinessProcessReengineering", "QualityControlCanvas"));

    private DiagramTypeRegistry() {
    }

    public static DiagramTypeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the type is a web diagram type: "WebDiagram" followed by a type name.
     */
    public boolean isWebDiagramType(String type) {
        // The length test rejects the bare prefix: "WebDiagram" is false and "WebDiagramKanban" is
        // true; matching is case-sensitive, and null is false.
        return type != null && type.startsWith(WEB_DIAGRAM) && type.length() > WEB_DIAGRAM.length();
    }

    /**
     * Whether the diagram page edits the type: a canvas type or a web diagram type.
     */
    public boolean isSupported(String type) {
        // Null answers false, since the set holds no null and isWebDiagramType rejects it.
        return this.canvasTypes.contains(type) || this.isWebDiagramType(type);
    }

    /** Whether the diagram type is a custom form: a form type the user defined ("CustomForm..."). */
    public boolean isCustomForm(String type) {
        // There is no length test here, so "CustomForm" alone counts.
        return type != null && type.startsWith("CustomForm");
    }
}
