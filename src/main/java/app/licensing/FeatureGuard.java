/*
 * Gates the creation of licensed diagram types. checkAllowed ignores the project and the diagram
 * type, shows a message over parent and returns false, so callers must stop creating the diagram.
 */
package app.licensing;

import java.awt.Component;

import app.project.Project;
import app.ui.Dialogs;

/**
 * The licence gate in front of the licensed diagram types (forms, tabular diagrams). Nothing in
 * this product is licensed for them, so the gate tells the user and refuses.
 */
public final class FeatureGuard {
    private FeatureGuard() {
    }

    /**
     * Returns whether the project may create a diagram of the type. It always refuses, after
     * telling the user that a licence is required.
     */
    public static boolean checkAllowed(Project project, Component parent, String diagramType) {
        Dialogs.showMessage(parent, "A licence is required to create this diagram.");
        return false;
    }
}
