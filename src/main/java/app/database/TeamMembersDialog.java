/*
 * Builds a modal Swing dialog over a MemberDao and rebuilds its read-only table from the DAO on
 * each change. refresh reloads the member list into both the shown array and the table rows, so a
 * table row index is also an index into shown. Adding a member calls refresh directly. Select and
 * Deselect pass a RecordTracker to the DAO and leave the refresh to the listener registered on
 * that tracker. show looks up the project's sync queue and opens nothing when the lookup returns
 * null.
 */
package app.database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.events.ChangeListener;
import app.model.ModelRepository;
import app.sync.SyncJobs;
import app.sync.SyncQueue;
import app.tracking.RecordTracker;
import app.ui.Dialogs;

/**
 * The team members of the current project's file, by name: members can be added, and selected or
 * deselected (the selection is kept in memory only); "Hide selected" shows the unselected ones.
 */
public final class TeamMembersDialog extends JDialog
{
   private final MemberDao dao;
   /**
    * Owned by this dialog; its listener refreshes the table on both kinds of change.
    */
   private final RecordTracker tracker = new RecordTracker();
   private final JCheckBox hideSelected = new JCheckBox("Hide selected");
   /**
    * Cells are never editable; all changes go through the buttons.
    */
   private final DefaultTableModel rows = new DefaultTableModel(new Object[] { "Name", "Selected" }, 0)
   {
      @Override
      public boolean isCellEditable(int row, int column)
      {
         return false;
      }
   };
   private final JTable table = new JTable(rows);
   /**
    * Kept in step with the table rows by refresh. It starts empty, so select has nothing to index
    * before the first load.
    */
   private Member[] shown = new Member[0];

   private TeamMembersDialog(Window owner, MemberDao dao)
   {
      super(owner, "Team Members", ModalityType.APPLICATION_MODAL);
      this.dao = dao;
      tracker.addListener(new ChangeListener()
      {
         public void onSelected(Integer vpId)
         {
            refresh();
         }

         public void onDeselected(Integer vpId)
         {
            refresh();
         }
      });
      hideSelected.addActionListener(e -> refresh());
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(hideSelected);
      buttons.add(button("Add Member...", this::add));
      buttons.add(button("Select", () -> select(true)));
      buttons.add(button("Deselect", () -> select(false)));
      buttons.add(button("Close", this::dispose));
      getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      setSize(560, 340);
      setLocationRelativeTo(owner);
      refresh();
   }

   /**
    * Shows the members of the project's file; tells the user when the project has no file yet.
    */
   public static void show(Component parent, ModelRepository project)
   {
      SyncQueue queue = SyncJobs.queue(parent, project);
      if (queue == null)
         return;
      // A parent that is itself a Window becomes the owner; any other component uses the window
      // that contains it.
      Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
      // Because the dialog is application-modal, setVisible blocks until it is closed.
      new TeamMembersDialog(owner, queue.getContext().getMemberDao()).setVisible(true);
   }

   private JButton button(String text, Runnable action)
   {
      JButton button = new JButton(text);
      button.addActionListener(e -> action.run());
      return button;
   }

   private void refresh()
   {
      Member[] found = hideSelected.isSelected() ? dao.getUnselectedMembers() : dao.loadMembers(true);
      // A null result is treated as no members, which keeps the loop and the later shown[row]
      // lookups valid.
      shown = found == null ? new Member[0] : found;
      rows.setRowCount(0);
      for (Member m : shown)
         rows.addRow(new Object[] { m.getName(), dao.isSelected(m.getVpId()) ? "yes" : "" });
   }

   private void add()
   {
      String name = Dialogs.input(this, "Member name:");
      // A cancelled or empty name adds nothing, but the table is still refreshed.
      if (name != null && !name.isEmpty()) {
         Member member = new Member();
         member.setName(name);
         // Stamped with the current time in milliseconds since the epoch.
         member.setModifiedAt(System.currentTimeMillis());
         if (!dao.insert(member))
            Dialogs.showWarning(this, "The member could not be added.");
      }
      refresh();
   }

   private void select(boolean select)
   {
      int row = table.getSelectedRow();
      if (row < 0) {
         Dialogs.showWarning(this, "Select a member first.");
         return;
      }
      // This works only because the table has no sorter or filter, so the selected view row equals
      // the model row and the index into shown.
      Integer vpId = shown[row].getVpId();
      // No refresh happens here; the tracker's listener updates the table.
      if (select)
         dao.selectMember(vpId, tracker);
      else
         dao.deselectMember(vpId, tracker);
   }
}
