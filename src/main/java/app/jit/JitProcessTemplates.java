/*
 * Enumerates the template variants, each with a fixed type name that also serves as its label.
 */
package app.jit;

import app.template.TechnologyContext;

/**
 * The templates a just-in-time process diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum JitProcessTemplates implements TechnologyContext {
    DEFAULT("JITProcess"),
    VARIANT_2("JITProcess 2"),
    VARIANT_3("JITProcess 3"),
    VARIANT_4("JITProcess 4"),
    VARIANT_5("JITProcess 5"),
    VARIANT_6("JITProcess 6"),
    VARIANT_7("JITProcess 7");

    private final String typeName;

    JitProcessTemplates(String typeName) {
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
        // Built from the constant's name, not its type name: VARIANT_2 with version 5 gives
        // "JITProcess/VARIANT_2-5".
        return "JITProcess/" + this.name() + "-" + servicePackVersion;
    }
}
