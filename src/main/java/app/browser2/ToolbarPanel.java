/*
 * Lays four buttons out left to right; each one builds its popup menu anew from the filter panel
 * on every click and shows it under itself. The buttons have no text until refresh runs, and
 * refresh reads the panel's filter for the counts.
 */
package app.browser2;

import java.awt.FlowLayout;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The filter panel's buttons: each opens the menu of members, tags, milestones or projects, and
 * shows how many of them the filter names.
 */
class ToolbarPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final FilterPanel panel;
    private final JButton members;
    private final JButton tags;
    private final JButton milestones;
    private final JButton projects;

    ToolbarPanel(FilterPanel panel) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.panel = panel;
        this.members = this.button(panel::createMemberMenu);
        this.tags = this.button(panel::createTagMenu);
        this.milestones = this.button(panel::createMilestoneMenu);
        this.projects = this.button(panel::createProjectMenu);
    }

    private JButton button(Supplier<JPopupMenu> menu) {
        JButton button = new JButton();
        // The menu is created per click, so it reflects the filter at that moment, and it opens at
        // the button's lower edge.
        button.addActionListener(e -> menu.get().show(button, 0, button.getHeight()));
        this.add(button);
        return button;
    }

    /**
     * Shows the count of chosen items on each button.
     */
    void refresh() {
        // The filter must be set on the panel before this runs, because each count is read
        // straight from it.
        this.members.setText(label("Members", this.panel.filter.getMemberIds()));
        this.tags.setText(label("Tags", this.panel.filter.getTagIds()));
        this.milestones.setText(label("Milestones", this.panel.filter.getMilestoneIds()));
        this.projects.setText(label("Projects", this.panel.filter.getProjectIds()));
    }

    private static String label(String name, int[] ids) {
        // Null or empty ids show the bare name; for example, tag ids {4, 9} give "Tags (2)".
        return ids == null || ids.length == 0 ? name : name + " (" + ids.length + ")";
    }
}
