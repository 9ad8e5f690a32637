/*
 * Tells whether a model tree node is unlocked by reading the "vp" boolean property of the diagram
 * element that the node holds.
 */
package app.etl;

import javax.swing.tree.DefaultMutableTreeNode;

import app.datatable.DiagramElement;

/**
 * The lock state of model tree nodes: a node is unlocked when its element's lock flag (the
 * marker property "vp") is not set.
 */
public final class NodeLocks {
    private NodeLocks() {
    }

    /** False for no node. */
    public static boolean isUnlocked(DefaultMutableTreeNode node) {
        // A node that holds anything other than a diagram element counts as locked.
        if (node == null || !(node.getUserObject() instanceof DiagramElement))
            return false;
        return !((DiagramElement) node.getUserObject()).getModelPropertyAsBoolean("vp");
    }
}
