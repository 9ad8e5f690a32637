/*
 * Answers whether a diagram type name is in the set of form types, through one shared instance.
 */
package app.forms;

import java.util.HashSet;
import java.util.Set;

/**
 * The diagram types that are forms, beyond "Form" and "Tabular" themselves.
 */
public final class FormTypes {
    private static final FormTypes INSTANCE = new FormTypes();

    /**
     * A hash set, so lookups match the exact, case-sensitive string.
     */
    private final Set<String> types = new HashSet<String>();

    private FormTypes() {
    }

    /**
     * Returns the one instance.
     */
    public static FormTypes getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whether the diagram type is a form type.
     */
    public boolean isFormType(String diagramType) {
        return this.types.contains(diagramType);
    }
}
