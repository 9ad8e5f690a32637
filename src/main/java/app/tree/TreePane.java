/*
 * Shows the repository's elements as a Swing tree and passes double clicks and popup gestures to
 * the owner's Actions. Every node is a DefaultMutableTreeNode whose user object is a
 * DiagramElement, except the root, whose user object is a label string. The renderer, the mouse
 * handlers, getSelectedElement and select all read elements back from these user objects. refresh
 * rebuilds the whole model from the repository's root elements and their children, so it carries
 * expansion over by element id and selection by element equality. Until setRepository is called,
 * only a "Model" root shows.
 */
package app.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * The model tree: the project's elements under their parents. A double click opens a diagram; the
 * right button shows the creation menu that the owner gives.
 */
public class TreePane extends JPanel {
    /** What the tree asks of its owner: opening an element and the context menu for it. */
    public interface Actions {
        /**
         * Called only on a double click on an element node; the root and empty space never reach
         * it.
         */
        void open(DiagramElement element);

        /**
         * Called on the platform's popup gesture with the element under the pointer, or null over
         * the root or empty space, and with coordinates relative to the tree.
         */
        void showMenu(DiagramElement element, Component invoker, int x, int y);
    }

    private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Model")));
    private final Actions actions;
    private ModelRepository repository;

    public TreePane(Actions actions) {
        super(new BorderLayout());
        this.actions = actions;
        this.tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                Object item = ((DefaultMutableTreeNode) value).getUserObject();
                if (item instanceof DiagramElement) {
                    DiagramElement element = (DiagramElement) item;
                    // An element shows as its name and then its type in brackets, for example name
                    // "Orders" and type T give "Orders [T]". An unnamed element falls back to its
                    // toString.
                    value = element.getName() == null ? String.valueOf(element)
                            : element.getName() + " [" + element.getType() + "]";
                }
                return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            }
        });
        this.tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Some platforms report the popup gesture on press and others on release, so both
                // events go through popup.
                this.popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                this.popup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                DiagramElement element = elementAt(e);
                if (e.getClickCount() == 2 && element != null) {
                    TreePane.this.actions.open(element);
                }
            }

            private void popup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    TreePath path = TreePane.this.tree.getPathForLocation(e.getX(), e.getY());
                    // The node under the pointer becomes the selection before the menu opens, so
                    // getSelectedElement agrees with the menu's element. Over empty space the path
                    // is null, which clears the selection.
                    TreePane.this.tree.setSelectionPath(path);
                    TreePane.this.actions.showMenu(elementAt(e), TreePane.this.tree, e.getX(), e.getY());
                }
            }
        });
        this.add(new JScrollPane(this.tree), BorderLayout.CENTER);
    }

    private DiagramElement elementAt(MouseEvent e) {
        TreePath path = this.tree.getPathForLocation(e.getX(), e.getY());
        // A click on empty space gives a null path, and the root holds a string, so both cases
        // answer null.
        Object item = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return item instanceof DiagramElement ? (DiagramElement) item : null;
    }

    public JTree getTree() {
        return this.tree;
    }

    /** The element selected in the tree, or null. */
    public DiagramElement getSelectedElement() {
        TreePath path = this.tree.getSelectionPath();
        // With several rows selected, JTree answers the first selected path, so only that element
        // is returned.
        Object item = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return item instanceof DiagramElement ? (DiagramElement) item : null;
    }

    public void setRepository(ModelRepository repository) {
        this.repository = repository;
        this.refresh();
    }

    /** Rebuilds the tree from the repository, keeping the expanded elements expanded and the selected ones selected. */
    public void refresh() {
        // Selection and expansion are captured before setModel, because setModel drops both
        // together with the old nodes.
        java.util.List<DiagramElement> selected = new java.util.ArrayList<DiagramElement>();
        // getSelectionPaths answers null when nothing is selected, hence the empty array.
        for (TreePath path : this.tree.getSelectionPaths() == null ? new TreePath[0] : this.tree.getSelectionPaths()) {
            Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (item instanceof DiagramElement) {
                selected.add((DiagramElement) item);
            }
        }
        Set<String> expanded = new HashSet<String>();
        DefaultMutableTreeNode oldRoot = (DefaultMutableTreeNode) this.tree.getModel().getRoot();
        // Expanded nodes are remembered by element id because the rebuilt tree holds new node
        // objects. getExpandedDescendants answers null when the root itself is collapsed, and then
        // nothing is remembered.
        Enumeration<TreePath> open = this.tree.getExpandedDescendants(new TreePath(oldRoot));
        while (open != null && open.hasMoreElements()) {
            Object item = ((DefaultMutableTreeNode) open.nextElement().getLastPathComponent()).getUserObject();
            if (item instanceof DiagramElement) {
                expanded.add(((DiagramElement) item).getId());
            }
        }
        // Without a repository the new tree holds only a "Model" root.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(
                this.repository == null ? "Model" : this.repository.getName());
        if (this.repository != null) {
            for (DiagramElement element : this.repository.getRootElements()) {
                root.add(this.node(element));
            }
        }
        this.tree.setModel(new DefaultTreeModel(root));
        // getRowCount grows as rows expand, so the children of a row expanded here are visited
        // later in the same loop and can be expanded too. Row 0 is the root and is always
        // expanded, so the top-level elements show.
        for (int row = 0; row < this.tree.getRowCount(); row++) {
            Object item = ((DefaultMutableTreeNode) this.tree.getPathForRow(row).getLastPathComponent()).getUserObject();
            if (row == 0 || item instanceof DiagramElement && expanded.contains(((DiagramElement) item).getId())) {
                this.tree.expandRow(row);
            }
        }
        if (!selected.isEmpty()) {
            // select matches nodes with equals, so an element that is no longer in the rebuilt
            // tree selects nothing.
            this.select(selected.toArray(new DiagramElement[selected.size()]));
        }
    }

    /**
     * Builds the subtree depth-first, keeping the order that toChildrenArray gives.
     */
    private DefaultMutableTreeNode node(DiagramElement element) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
        for (DiagramElement child : element.toChildrenArray()) {
            node.add(this.node(child));
        }
        return node;
    }

    /** Ends an edit of a tree label in progress. */
    public void stopEditing() {
        this.tree.stopEditing();
    }

    /** Selects the elements in the tree, expanding their parents, and scrolls to the first. */
    public void select(DiagramElement[] elements) {
        java.util.List<TreePath> paths = new java.util.ArrayList<TreePath>();
        // The search is breadth-first over the whole model, so an element found at several nodes
        // selects all of them. The scroll goes to the shallowest match. JTree expands the parents
        // of selected paths because its expandsSelectedPaths setting is true by default.
        Enumeration<?> nodes = ((DefaultMutableTreeNode) this.tree.getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (java.util.Arrays.asList(elements).contains(node.getUserObject())) {
                paths.add(new TreePath(node.getPath()));
            }
        }
        this.tree.setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
        if (!paths.isEmpty()) {
            this.tree.scrollPathToVisible(paths.get(0));
        }
    }
}
