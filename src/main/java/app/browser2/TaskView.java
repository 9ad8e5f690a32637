/*
 * Renders tasks as names in a scrolling list; show fills the list from a task list and criteria,
 * and getShownTasks reads it back. showTaskFilter builds a window around the context's shared task
 * view and a new filter panel.
 */
package app.browser2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JPanel;

import app.bridge.ProjectContext;

/**
 * The task manager's list of tasks, showing those that pass the filter last applied.
 */
public class TaskView extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The only display mode: one line per task. */
    public static final int LIST = 0;

    private final DefaultListModel<String> model = new DefaultListModel<String>();
    /**
     * Holds the last mode passed to show; LIST is the only constant defined here.
     */
    private int displayMode = LIST;

    /**
     * Creates an empty task list.
     */
    public TaskView() {
        super(new BorderLayout());
        this.setName("Tasks");
        this.add(new JScrollPane(new JList<String>(this.model)), BorderLayout.CENTER);
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    /**
     * Lists, in the given mode, the names of the tasks that match the criteria.
     */
    public void show(List<Map<String, Object>> tasks, FilterCriteria criteria, int mode) {
        this.displayMode = mode;
        // Each call replaces the whole list, so tasks from an earlier filter never linger.
        this.model.clear();
        for (Map<String, Object> task : tasks) {
            // Matching tasks keep their input order, and String.valueOf turns a missing name into
            // "null".
            if (criteria.matches(task)) {
                this.model.addElement(String.valueOf(task.get("name")));
            }
        }
    }

    /**
     * Returns the names listed, in order.
     */
    public java.util.List<String> getShownTasks() {
        // Returns a new list, so callers may change it without touching the view.
        return java.util.Collections.list(this.model.elements());
    }

    /**
     * Opens the task window of the project context: the task list with the filter panel beside
     * it, the filter empty.
     */
    public static FilterPanel showTaskFilter(Component parent, ProjectContext context) {
        JFrame frame = new JFrame("Tasks");
        FilterPanel panel = new FilterPanel(context);
        // The context's task view is placed in this frame, and since a Swing component has only
        // one parent, it leaves any container it was in before.
        frame.getContentPane().add(context.getTaskView(), BorderLayout.CENTER);
        frame.getContentPane().add(panel, BorderLayout.EAST);
        // The panel is opened on empty criteria first and the applied criteria are then read back
        // from its filter, so the list and the panel start out agreeing.
        panel.open(new FilterCriteria());
        context.applyFilter(panel.filter.getCriteria(), TaskView.LIST);
        frame.setSize(640, 420);
        frame.setLocationRelativeTo(parent);
        frame.setVisible(true);
        return panel;
    }
}
