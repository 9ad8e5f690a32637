/*
 * Edits the application's property inspector as a user would, for tests that need a property set
 * through the window rather than the model. It selects the element in the tree pane, searches the
 * main frame's component tree depth first for the first JTable, and writes into that table. A
 * row's column 0 holds the property name and column 1 its value.
 */
package app.bridge;

import javax.swing.JTable;

import app.datatable.DiagramElement;

/** Test support: the inspector pane of the application's window, edited as a user types in it. */
public final class InspectorPane {
    private InspectorPane() {
    }

    /** The window with a new empty project. */
    public static AppContext start() {
        AppContext context = new AppContext();
        context.newProject();
        return context;
    }

    /**
     * Selects the element in the model tree and types the value into the row of the property, or
     * gives the property's name and value in the last row where it has none.
     */
    public static void set(AppContext context, DiagramElement element, String property, String value) {
        context.getProjectContext().getTreePane().select(new DiagramElement[] { element });
        JTable table = find(context.getMainFrame());
        // Defaults to the last row, which takes a new property name when no row matches. The table
        // must have at least one row, or row is -1.
        int row = table.getRowCount() - 1;
        // The loop does not stop early, so if two rows carry the same name the later one is used.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (property.equals(table.getValueAt(i, 0))) {
                row = i;
            }
        }
        // Only the fallback last row can fail this test. A matched row keeps its name and only its
        // value changes.
        if (!property.equals(table.getValueAt(row, 0))) {
            table.setValueAt(property, row, 0);
        }
        // Fails loudly instead of letting setValueAt write into a cell the inspector would not let
        // a user edit.
        if (!table.isCellEditable(row, 1)) {
            throw new AssertionError(property + " cannot be edited");
        }
        table.setValueAt(value, row, 1);
    }

    /**
     * Recurses into every nested container in child order and returns the first table it meets, or
     * null if the tree holds none.
     */
    private static JTable find(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            JTable found = child instanceof JTable ? (JTable) child
                    : child instanceof java.awt.Container ? find((java.awt.Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
