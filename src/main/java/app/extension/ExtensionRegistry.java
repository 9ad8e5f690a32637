/*
 * Answers whether a diagram type is a web diagram type and, for one, describes it as an extension
 * named after the type, requiring edition 7.
 */
package app.extension;

import app.diagramtypes.DiagramTypeRegistry;

/**
 * The diagram types added to the web maps: the web diagram types ("WebDiagram" and a type name),
 * each named after its type and needing the standard edition (7).
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry instance = new ExtensionRegistry();
    /**
     * Used only for its length; the name is the type with these leading characters removed.
     */
    private static final String PREFIX = "WebDiagram";

    private ExtensionRegistry() {
    }

    public static ExtensionRegistry getInstance() {
        return instance;
    }

    public boolean has(String type) {
        return DiagramTypeRegistry.getInstance().isWebDiagramType(type);
    }

    /** The extension of the type, or null for a type that is none. */
    public ExtensionInfo get(String type) {
        // Drops the first ten characters, the length of PREFIX, so a type "WebDiagramForm" yields
        // the name "Form"; a type the diagram registry rejects yields null.
        return has(type) ? new ExtensionInfo(type.substring(PREFIX.length()), 7) : null;
    }
}
