/*
 * Defines the single template DEFAULT for process map diagrams. Its type name and its label are
 * both "PMProcessMap", the same key ModelRepository maps to a process map class.
 */
package app.mapping;

import app.template.TechnologyContext;

/**
 * The templates a project management process map diagram is created from; the type name of each is the one its
 * diagrams carry.
 */
public enum PmProcessMapTemplates implements TechnologyContext {
    DEFAULT("PMProcessMap");

    private final String typeName;

    PmProcessMapTemplates(String typeName) {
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
        // Builds the key from the constant's name and the number: DEFAULT.forVersion(3) gives
        // "PMProcessMap/DEFAULT-3".
        return "PMProcessMap/" + this.name() + "-" + servicePackVersion;
    }
}
