package app.columntree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node whose children can be filtered by text: a group child stays visible while one of
 * its columns' titles holds the text (ignoring case). The tree shows the visible children only.
 */
public class FilteredTreeNode extends DefaultMutableTreeNode
{
    private final List<DefaultMutableTreeNode> all = new ArrayList<DefaultMutableTreeNode>();
    private String filter = "";

    public FilteredTreeNode(Object userObject)
    {
        super(userObject, true);
    }

    /** Adds a child; it is visible unless the current filter hides it. */
    public void addChild(DefaultMutableTreeNode child)
    {
        this.all.add(child);
        if (matches(child)) {
            add(child);
        }
    }

    /** The visible children. */
    public Enumeration<TreeNode> visibleChildren()
    {
        return children == null ? Collections.<TreeNode>emptyEnumeration() : Collections.enumeration(new ArrayList<TreeNode>(children));
    }

    /** Shows only the children whose columns hold the text. */
    public void setFilter(String text)
    {
        this.filter = text == null ? "" : text.trim().toLowerCase();
        removeAllChildren();
        for (DefaultMutableTreeNode child : this.all) {
            if (matches(child)) {
                add(child);
            }
        }
    }

    private boolean matches(DefaultMutableTreeNode child)
    {
        if (this.filter.length() == 0) {
            return true;
        }
        if (child.isLeaf()) {
            return String.valueOf(child).toLowerCase().contains(this.filter);
        }
        for (int index = 0; index < child.getChildCount(); index++) {
            if (String.valueOf(child.getChildAt(index)).toLowerCase().contains(this.filter)) {
                return true;
            }
        }
        return false;
    }
}
