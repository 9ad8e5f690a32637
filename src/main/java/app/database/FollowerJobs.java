/*
 * Swing flow for the follower records of a saved project file. It opens a session on the file and
 * asks the user to pick a team member. It then lists the project's user stories, with those the
 * member already follows preselected, and writes only the differences back through the follower
 * DAO once the user confirms. FollowerSetProvider supplies the current following state both before
 * and after the dialog.
 */
package app.database;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.model.ModelRepository;

/**
 * Shows the user stories a team member follows, from the follower records of the project file, and
 * lets the member follow or stop following the project's user stories there.
 */
public final class FollowerJobs
{
   private FollowerJobs()
   {
   }

   public static void showFollowedStories(Component parent, ModelRepository project)
   {
      // An unsaved project has no file and therefore no follower records, so the flow stops here.
      File file = project == null ? null : project.getFile();
      if (file == null) {
         JOptionPane.showMessageDialog(parent, "Save the project first: the followers are kept in its file.");
         return;
      }
      DatabaseSession session = DatabaseSession.open(file, false, true);
      if (session == null) {
         JOptionPane.showMessageDialog(parent, "Cannot open " + file);
         return;
      }
      SessionContext context = new SessionContext(session);
      List<Member> members = new ArrayList<Member>();
      // Members are copied into a list so that a chosen name can be mapped back to its member by
      // position.
      for (Member member : context.getMemberDao().loadMembers(true))
         members.add(member);
      if (members.isEmpty()) {
         JOptionPane.showMessageDialog(parent, "The project has no team members.");
         return;
      }
      String[] names = new String[members.size()];
      for (int i = 0; i < names.length; i++)
         names[i] = members.get(i).getName();
      Object choice = JOptionPane.showInputDialog(parent, "Team member:", "Followed User Stories",
            JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
      if (choice == null)
         return;
      // The member is found by the position of the chosen name; when two members share a name, the
      // first of them is taken.
      Member member = members.get(java.util.Arrays.asList(names).indexOf(choice));
      FollowerSetProvider provider = new FollowerSetProvider(context);
      // Called before the tag index is read, so the stories listed are those the index holds after
      // this call.
      app.sync.SyncJobs.joinUserStories(context, project);
      TagRef[] stories = context.getTagIndex().getAll();
      DefaultListModel<String> titles = new DefaultListModel<String>();
      JList<String> list = new JList<String>(titles);
      for (int i = 0; i < stories.length; i++) {
         titles.addElement(stories[i].getName());
         // Each story the member already follows is preselected; the list index equals the index
         // into stories.
         if (provider.loadFollowers(stories[i].getVpId(), member.getVpId()).isFollowing())
            list.addSelectionInterval(i, i);
      }
      // The null story id asks only for the member's followed stories, which are shown as text
      // above the list.
      Object[] message = {"Follows now: " + describe(provider.loadFollowers(null, member.getVpId())), "Select the stories to follow:", new JScrollPane(list)};
      if (JOptionPane.showConfirmDialog(parent, message, "User stories " + choice + " follows", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
         return;
      for (int i = 0; i < stories.length; i++) {
         // The state is read again after the dialog, so only the stories whose selection differs
         // from the file are added or removed; unchanged ones cause no writes.
         boolean following = provider.loadFollowers(stories[i].getVpId(), member.getVpId()).isFollowing();
         if (list.isSelectedIndex(i) && !following)
            context.getFollowerDao().addFollower(stories[i], member);
         else if (!list.isSelectedIndex(i) && following)
            context.getFollowerDao().removeFollower(stories[i], member);
      }
   }

   /** The names of the stories of the set, one a line. */
   static String describe(FollowerSet set) {
      StringBuilder text = new StringBuilder();
      for (TagRef ref : set.getTagRefs())
         text.append(ref.getName()).append('\n');
      // An empty set gives "None." rather than an empty string.
      return text.length() == 0 ? "None." : text.toString();
   }
}
