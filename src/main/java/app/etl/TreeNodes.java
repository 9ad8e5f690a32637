/*
 * Finds the model tree node that shows a given diagram element by walking the application's
 * project tree depth first.
 */
package app.etl;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.services.ServiceLocator;

/**
 * Finds the node of an element in the application's model tree.
 */
public final class TreeNodes {
    private TreeNodes() {
    }

    /** The model tree's node of the element, or null when the tree does not show it. */
    public static DefaultMutableTreeNode nodeOf(DiagramElement element) {
        // The application comes from the service locator and may be absent; in that case no tree
        // is searched.
        AppContext application = ServiceLocator.getInstance().getApplication();
        if (element == null || application == null)
            return null;
        Object root = application.getProjectContext().getTreePane().getTree().getModel().getRoot();
        // Only a tree built from DefaultMutableTreeNode can be walked this way; any other root
        // gives null.
        if (root instanceof DefaultMutableTreeNode) {
            Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) root).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                // Matching uses identity rather than equals, so a different but equal element
                // object is not found. The first match in depth-first order is returned.
                if (node.getUserObject() == element)
                    return node;
            }
        }
        return null;
    }
}
