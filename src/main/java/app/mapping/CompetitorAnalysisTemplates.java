/*
 * Lists the competitor analysis templates as TechnologyContext values, each using its type name as
 * its label. forVersion builds a key from the constant name and a service pack number; for
 * example, DEFAULT with 3 gives CompetitorAnalysis/DEFAULT-3.
 */
package app.mapping;

import app.template.TechnologyContext;

/**
 * The templates a competitor analysis diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum CompetitorAnalysisTemplates implements TechnologyContext {
    DEFAULT("CompetitorAnalysis");

    private final String typeName;

    CompetitorAnalysisTemplates(String typeName) {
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
        return "CompetitorAnalysis/" + this.name() + "-" + servicePackVersion;
    }
}
