/*
 * Shows member names in a scrolling list under a heading, reading the member map and filter held
 * by its owning filter panel. refresh must be called after either of them changes, because nothing
 * here listens for changes.
 */
package app.browser2;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.vp.task.model.TWKMemberLookup;

/**
 * The filter panel's list of the members the filter shows: every loaded member when the filter
 * names none.
 */
class MemberListPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final FilterPanel panel;
    private final DefaultListModel<String> model = new DefaultListModel<String>();

    MemberListPanel(FilterPanel panel) {
        super(new BorderLayout());
        this.panel = panel;
        this.add(new JLabel("Members"), BorderLayout.NORTH);
        this.add(new JScrollPane(new JList<String>(this.model)), BorderLayout.CENTER);
    }

    /**
     * Lists the members of the current filter.
     */
    void refresh() {
        // Clearing first means a missing member map or filter leaves the list empty.
        this.model.clear();
        if (this.panel.membersById == null || this.panel.filter == null) {
            return;
        }
        int[] ids = this.panel.filter.getMemberIds();
        // Null or empty ids mean no restriction: every loaded member is listed, in the map's
        // iteration order.
        if (ids == null || ids.length == 0) {
            for (TWKMemberLookup member : this.panel.membersById.values()) {
                this.model.addElement(member.getName());
            }
        } else {
            for (int id : ids) {
                // Ids with no loaded member are skipped; a repeated id lists the same name twice.
                TWKMemberLookup member = this.panel.membersById.get(id);
                if (member != null) {
                    this.model.addElement(member.getName());
                }
            }
        }
    }
}
