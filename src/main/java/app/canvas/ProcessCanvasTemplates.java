/*
 * Each constant keeps one type name, used both as type name and as label; forVersion builds a path
 * from the fixed "ProcessCanvas" folder, the constant's own name and the given number.
 */
package app.canvas;

import app.template.TechnologyContext;

/**
 * The templates a process canvas diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum ProcessCanvasTemplates implements TechnologyContext {
    DEFAULT("ProcessCanvas"),
    VARIANT_2("ProcessCanvas 2"),
    VARIANT_3("ProcessCanvas 3"),
    VARIANT_4("ProcessCanvas 4"),
    VARIANT_5("ProcessCanvas 5");

    private final String typeName;

    ProcessCanvasTemplates(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getTypeName() {
        return this.typeName;
    }

    @Override
    public String getLabel() {
        return this.typeName;
    }

    @Override
    public String forVersion(int servicePackVersion) {
        // Uses the constant name, not the type name; for example, VARIANT_2.forVersion(3) gives
        // "ProcessCanvas/VARIANT_2-3".
        return "ProcessCanvas/" + this.name() + "-" + servicePackVersion;
    }
}
