/*
 * The single constant serves as both type name and label, and forVersion joins the fixed folder,
 * the constant's name and the number.
 */
package app.canvas;

import app.template.TechnologyContext;

/**
 * The templates a quality control canvas diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum QualityControlTemplates implements TechnologyContext {
    DEFAULT("QualityControlCanvas");

    private final String typeName;

    QualityControlTemplates(String typeName) {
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
        // For example, DEFAULT.forVersion(2) gives "QualityControlCanvas/DEFAULT-2"; the type name
        // plays no part.
        return "QualityControlCanvas/" + this.name() + "-" + servicePackVersion;
    }
}
