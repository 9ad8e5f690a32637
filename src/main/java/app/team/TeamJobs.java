/*
 * Provides two team menu actions. syncWebModels makes sure the project has a server project, then
 * saves every web model inside a WebModelSync begin/end bracket, retrying once after a refresh
 * when a save asks for one, and reports the counts. editMemberRoles shows a team's members and
 * four flag check boxes. It then applies the checked and unchecked flags to the chosen member
 * through setRoles, which runs addFlags and removeFlags in one edit session.
 */
package app.team;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.datatable.DiagramElement;
import app.datatable.Friend;
import app.datatable.IssueEditor;
import app.datatable.RoleEditor;
import app.login.ProjectCreator;
import app.model.ModelRepository;
import app.server.Workspace;
import app.welbevia.SyncResult;
import app.welbevia.SyncService;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

/**
 * The team jobs of the application's menu: the members of a team and their role flags, and the
 * sync of the project's web models with the team server.
 */
public final class TeamJobs {

    private TeamJobs() {
    }

    /**
     * Saves the card of each web model of the project, which sends it to the team server: the
     * project's server project, else a server project of its own made for it, as Teamwork makes
     * one (which the project then keeps). A card changed on the server since it was read is read
     * again from there, then sent.
     * Shows how many were sent and the first failure; returns the failures.
     */
    public static List<SyncResult> syncWebModels(Component parent, ModelRepository project) {
        // When the project has no server project id, ProjectCreator is asked to create one under
        // the project's name before anything is saved.
        if (project.getServerProjectId() == null)
            ProjectCreator.create(parent, project, project.getName(), 0, null, new Workspace());
        List<SyncResult> failures = new ArrayList<SyncResult>();
        int sent = 0;
        // endSync sits in finally with the token beginSync returned, so the bracket closes even
        // when a save throws.
        Object sync = WebModelSync.beginSync();
        try {
            for (DiagramElement element : project.getAllElements()) {
                if (!(element instanceof WebModel))
                    continue;
                SyncResult result = WebModelStore.saveWebModel((WebModel) element);
                // A result that needs a refresh is saved a second time only when
                // SyncService.refresh reports success. The second result then replaces the first.
                if (result.needsRefresh() && SyncService.refresh(project))
                    result = WebModelStore.saveWebModel((WebModel) element);
                // Each web model counts once, judged by its final result: as a failure when that
                // result has an error, otherwise as sent.
                if (result.hasError())
                    failures.add(result);
                else
                    sent++;
            }
        } finally {
            WebModelSync.endSync(sync);
        }
        String message = sent + " web model(s) sent to the team server (project " + project.getServerProjectId() + ").";
        // Only the first failure's details appear, for example "3 web model(s) sent ... 2 failed:
        // <first details>". The returned list holds every failure.
        if (!failures.isEmpty())
            message += "\n" + failures.size() + " failed: " + failures.get(0).getDetails();
        JOptionPane.showMessageDialog(parent, message, "Sync Web Models",
            failures.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        return failures;
    }

    /** The role flags a member can hold in a team. */
    static final int[] roleFlags = {1, 2, 4, 8};

    /**
     * Shows the members of the selected team with their role flags, and sets the flags of the
     * project member chosen: added flags through addFlags, cleared ones through removeFlags (no
     * flag left removes the member from the team). Returns the failure, or null.
     */
    public static SyncResult editMemberRoles(Component parent, DiagramElement selected) {
        // Anything that is not an IssueEditor, null included, gets an information dialog and a
        // null result.
        if (!(selected instanceof IssueEditor)) {
            JOptionPane.showMessageDialog(parent, "Select a team in the model tree.", "Team Members", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        IssueEditor team = (IssueEditor) selected;
        List<Friend> friends = new ArrayList<Friend>();
        // Every element the repository finds for "Member" is cast to Friend. The combo box offers
        // all project members, not only those already in the team.
        for (DiagramElement element : team.getModelRepository().findElements("Member"))
            friends.add((Friend) element);
        if (friends.isEmpty()) {
            JOptionPane.showMessageDialog(parent, "The project has no members.", "Team Members", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        StringBuilder list = new StringBuilder("<html>Members of " + team.getName() + ":<br>");
        // Lists team members holding any of the four flags (1|2|4|8 = 15), printing each member's
        // flags as an integer from findMember.
        for (Friend friend : TeamMembers.getMembersWithFlags(team, 1 | 2 | 4 | 8))
            list.append(friend.getName()).append(" (flags ").append(TeamMembers.findMember(team, friend).getFlags()).append(")<br>");
        JComboBox<Friend> member = new JComboBox<Friend>(friends.toArray(new Friend[friends.size()]));
        JCheckBox[] boxes = new JCheckBox[roleFlags.length];
        JPanel flagsPanel = new JPanel(new GridLayout(1, roleFlags.length));
        for (int i = 0; i < roleFlags.length; i++) {
            boxes[i] = new JCheckBox("Flag " + roleFlags[i]);
            flagsPanel.add(boxes[i]);
        }
        // Sets the check boxes from the selected member's role in the team; a member with no role
        // shows all boxes cleared. It runs once now and again on every selection change.
        Runnable showFlags = () -> {
            RoleEditor role = TeamMembers.findMember(team, (Friend) member.getSelectedItem());
            for (int i = 0; i < roleFlags.length; i++)
                boxes[i].setSelected(role != null && (role.getFlags() & roleFlags[i]) != 0);
        };
        member.addActionListener(e -> showFlags.run());
        showFlags.run();
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.add(new JLabel(list.append("</html>").toString()), BorderLayout.NORTH);
        panel.add(member, BorderLayout.CENTER);
        panel.add(flagsPanel, BorderLayout.SOUTH);
        // Cancelling or closing the dialog returns null with nothing changed.
        if (JOptionPane.showConfirmDialog(parent, panel, "Team Members", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return null;
        List<Integer> added = new ArrayList<Integer>();
        List<Integer> removed = new ArrayList<Integer>();
        // Every flag lands in exactly one list: checked boxes go to added and unchecked ones to
        // removed, so all four flags are sent each time.
        for (int i = 0; i < roleFlags.length; i++)
            (boxes[i].isSelected() ? added : removed).add(roleFlags[i]);
        SyncResult result = setRoles(team, (Friend) member.getSelectedItem(), added, removed);
        if (result != null && result.hasError())
            JOptionPane.showMessageDialog(parent, result.getDetails(), "Team Members", JOptionPane.ERROR_MESSAGE);
        return result;
    }

    /** Adds the flags to the member's role in the team and clears the others, in one edit. */
    static SyncResult setRoles(IssueEditor team, Friend friend, List<Integer> added, List<Integer> removed) {
        // Begin and commit bracket both calls as one edit. Commit runs in finally, even on an
        // early return or an exception.
        app.edit.EditSession session = team.getModelRepository().getEditSession();
        session.begin();
        try {
            SyncResult result = TeamMembers.addFlags(team, friend, added.stream().mapToInt(Integer::intValue).toArray());
            // If adding fails, removal is skipped and the add failure is returned; otherwise the
            // caller gets the removal result.
            if (result != null && result.hasError())
                return result;
            return TeamMembers.removeFlags(team, friend, removed.stream().mapToInt(Integer::intValue).toArray());
        } finally {
            session.commit();
        }
    }
}
