/*
 * Lists the customer journey map templates as TechnologyContext values, each using its type name
 * as its label. forVersion uses the constant name, not the type name with its space; for example,
 * VARIANT_2 with 5 gives CustomerJourneyMap/VARIANT_2-5.
 */
package app.mapping;

import app.template.TechnologyContext;

/**
 * The templates a customer journey map diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum CustomerJourneyTemplates implements TechnologyContext {
    DEFAULT("CustomerJourneyMap"),
    VARIANT_2("CustomerJourneyMap 2");

    private final String typeName;

    CustomerJourneyTemplates(String typeName) {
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
        return "CustomerJourneyMap/" + this.name() + "-" + servicePackVersion;
    }
}
