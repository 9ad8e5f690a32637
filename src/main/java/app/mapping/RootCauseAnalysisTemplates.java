/*
 * Defines the single template DEFAULT for root cause analysis diagrams. Its type name and its
 * label are both "RootCauseAnalysis", the same key ModelRepository maps to a diagram class.
 */
package app.mapping;

import app.template.TechnologyContext;

/**
 * The templates a root cause analysis diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum RootCauseAnalysisTemplates implements TechnologyContext {
    DEFAULT("RootCauseAnalysis");

    private final String typeName;

    RootCauseAnalysisTemplates(String typeName) {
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
        // Builds the key from the constant's name and the number: DEFAULT.forVersion(2) gives
        // "RootCauseAnalysis/DEFAULT-2".
        return "RootCauseAnalysis/" + this.name() + "-" + servicePackVersion;
    }
}
