/*
 * Runs the element-list job: one input dialog turns comma-separated type names into model filters,
 * and a modeless dialog shows the resulting list view. The view is returned while the dialog stays
 * open.
 */
package app.columns;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.model.ModelRepository;
import app.views.ElementListView;
import v.modelfilter.ModelFilter;

/**
 * The column jobs of the Tables menu.
 */
public final class ColumnJobs
{
    private ColumnJobs()
    {
    }

    /**
     * Asks model types and shows their elements in a list view, whose Columns... button opens the
     * Configure Columns dialog.
     */
    public static ElementListView showElementList(Component parent, ModelRepository project)
    {
        String answer = JOptionPane.showInputDialog(parent, "Model types to list, separated by commas (e.g. UseCase, Actor):");
        // Cancel gives null and blank input gives empty text; both end the job with no view.
        if (answer == null || answer.trim().length() == 0) {
            return null;
        }
        List<ModelFilter> types = new ArrayList<ModelFilter>();
        // "UseCase, Actor," yields two filters: each piece is trimmed and the empty last piece is
        // skipped.
        for (String type : answer.split(",")) {
            if (type.trim().length() > 0) {
                types.add(ModelFilter.ofBuiltIn(type.trim()));
            }
        }
        ElementListView view = new ElementListView(project, types.toArray(new ModelFilter[types.size()]));
        // A window parent owns the dialog itself, any other component lends its window ancestor,
        // and a null parent leaves the dialog unowned.
        java.awt.Window owner = parent instanceof java.awt.Window ? (java.awt.Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, "Element List");
        dialog.setContentPane(view);
        dialog.setSize(700, 400);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return view;
    }
}
