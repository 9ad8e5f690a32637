/*
 * Each constant's type name is also its label, and forVersion joins the fixed folder, the
 * constant's name and the given number.
 */
package app.canvas;

import app.template.TechnologyContext;

/**
 * The templates a business process re-engineering diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum ReengineeringTemplates implements TechnologyContext {
    DEFAULT("BusinessProcessReengineering"),
    /**
     * The variant differs from the default only by its type name's suffix.
     */
    VARIANT_2("BusinessProcessReengineering 2");

    private final String typeName;

    ReengineeringTemplates(String typeName) {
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
        // For example, VARIANT_2.forVersion(1) gives "BusinessProcessReengineering/VARIANT_2-1".
        return "BusinessProcessReengineering/" + this.name() + "-" + servicePackVersion;
    }
}
