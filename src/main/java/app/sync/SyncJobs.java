/*
 * Implements the Sync menu actions for the current project. Each action opens or reuses the queue
 * kept in the project's file, asks the user for input through dialogs and builds one operation. It
 * passes the operation to run, which submits it, sends the queue to the team server and reports
 * what stays pending. Tag actions pick from the store's tags, while story actions first copy the
 * model's user stories and statuses into the store. Branch fetching bypasses the queue and
 * reconciles the store directly with the server's list.
 */
package app.sync;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.ws.rs.core.GenericType;

import com.vp.vpserver.shared.uexceler.UxBranchDTO;

import app.branch.BranchSyncer;
import app.confirmation.ConfirmationStep;
import app.confirmation.ConfirmationSupport;
import app.confirmation.ExpectedResultUpdate;
import app.confirmation.StepDeletion;
import app.confirmation.StepUpdate;
import app.database.BranchEntity;
import app.database.DatabaseSession;
import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRecord;
import app.database.TagRef;
import app.model.ModelRepository;
import app.scrum.sync.Milestone;
import app.scrum.sync.MilestoneHandler;
import app.scrum.sync.UserStoryAcquire;
import app.scrum.sync.UserStoryDescription;
import app.scrum.sync.UserStoryName;
import app.scrum.sync.UserStoryStatus;
import app.tags.ProjectTag;
import app.tags.ProjectTagsFetch;
import app.tags.TagActiveUpdate;
import app.tags.TagColorUpdate;
import app.tags.TagDeletion;
import app.tags.TagDescriptionUpdate;
import app.tags.TagEntry;
import app.tags.TagEntryBase;
import app.tags.TagMerge;
import app.tags.UsedInactiveTagsFetch;
import app.tags.UsedInactiveTagsFetchFactory;
import app.ui.Dialogs;
import v.database.StatusRecord;

/**
 * The sync jobs of the "Sync" menu, on the project file of the current project: the tag and
 * user-story operations (each applied to the local store, queued in the file and sent to the team
 * server), sending what is still queued, and fetching the branches.
 */
public final class SyncJobs {
	/**
	 * One session per absolute project file, shared by every job and read under the class lock;
	 * this class never removes an entry.
	 */
	private static final Map<File, SessionContext> contexts = new HashMap<>();

	static {
		// Runs when the class loads, so the queued kinds are registered before any job of this
		// class runs.
		registerMappers();
	}

	private SyncJobs() {
	}

	/**
	 * Registers the mappers of the queued tag and user-story operations.
	 */
	public static void registerMappers() {
		SyncQueue.register(TagEntryBase.CREATE_TAG, ProjectTag.factory());
		SyncQueue.register(TagEntryBase.DELETE_TAG, TagDeletion.factory());
		SyncQueue.register(TagEntryBase.MODIFY_TAG, TagMerge.factory());
		SyncQueue.register(TagEntryBase.UPDATE_TAG_CREATE, TagColorUpdate.factory());
		SyncQueue.register(TagEntryBase.UPDATE_TAG_DELETE, TagDescriptionUpdate.factory());
		SyncQueue.register(TagEntryBase.UPDATE_TAG_NAME, TagEntry.createMapper());
		SyncQueue.register(TagEntryBase.UPDATE_TAG_INFO, TagActiveUpdate.factory());
		SyncQueue.register(ConfirmationSupport.TYPE_CONFIRMATION_STEP, ConfirmationStep.factory());
		SyncQueue.register(ConfirmationSupport.TYPE_STEP_DELETION, StepDeletion.factory());
		SyncQueue.register(ConfirmationSupport.TYPE_STEP_UPDATE, StepUpdate.factory());
		SyncQueue.register(ConfirmationSupport.TYPE_EXPECTED_RESULT_UPDATE, ExpectedResultUpdate.factory());
		// typeKey is an instance method, so a throwaway operation is built from nulls just to read
		// its key.
		SyncQueue.register(new Milestone(null, null, null, null).typeKey(), Milestone.createMapper());
		SyncQueue.register(new UserStoryName((Integer) null, null).typeKey(), UserStoryName.createMapper());
		SyncQueue.register(new UserStoryDescription(null, null).typeKey(), UserStoryDescription.createMapper());
		SyncQueue.register(new UserStoryStatus(null, null).typeKey(), UserStoryStatus.createMapper());
		SyncQueue.register(new UserStoryAcquire(null).typeKey(), UserStoryAcquire.createMapper());
	}

	/**
	 * The queue of the project's file, opened at the first call; null (after telling the user) when
	 * the project has no file yet or it cannot be opened.
	 */
	public static synchronized SyncQueue queue(Component parent, ModelRepository project) {
		// Without a file there is nowhere to keep the store, so the user is warned and null
		// returned; every caller treats a null queue as cancel.
		File file = project.getFile();
		if (file == null) {
			Dialogs.showWarning(parent, "Save the project first: the sync store is kept in its file.");
			return null;
		}
		SessionContext context = context(file);
		if (context == null) {
			Dialogs.showWarning(parent, "Cannot open " + file);
			return null;
		}
		return SyncQueue.of(context);
	}

	/**
	 * The local store of the project file that the sync jobs write, opened at the first call; null
	 * when the file cannot be opened.
	 */
	public static synchronized SessionContext context(File file) {
		// Keyed by the absolute file, so a relative and an absolute path to the same project share
		// one session; a failed open is not cached, so the next call tries again.
		SessionContext context = contexts.get(file.getAbsoluteFile());
		if (context == null) {
			DatabaseSession session = DatabaseSession.open(file, false, true);
			if (session == null)
				return null;
			context = new SessionContext(session);
			contexts.put(file.getAbsoluteFile(), context);
		}
		return context;
	}

	/**
	 * Applies an operation, then sends the queue; tells the user what could not be sent.
	 */
	private static void run(Component parent, ModelRepository project, SyncQueue queue, SyncItem item) {
		// Each call opens a new request from the queue and project.
		run(parent, queue, item, SyncRequest.open(queue, project));
	}

	private static void run(Component parent, SyncQueue queue, SyncItem item, SyncRequest request) {
		try {
			// A false from submit means the operation did not apply: nothing is sent and the user
			// is told. An exception also returns before send.
			if (!queue.submit(item, request)) {
				Dialogs.showWarning(parent, "The change does not apply to the project's store.");
				return;
			}
		} catch (RuntimeException e) {
			Dialogs.showWarning(parent, "The team server cannot be reached: " + e.getMessage());
			return;
		}
		queue.send(request);
		if (parent != null)
			parent.repaint(); // the tag cells of the open grids draw the store's tags
		// Any item getPending still returns after send is reported as left queued; for example 2
		// gives "2 change(s) stay queued".
		int left = queue.getPending().length;
		if (left > 0)
			Dialogs.showWarning(parent, left + " change(s) stay queued: the team server cannot be reached.");
	}

	public static void fetchTags(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		if (queue == null)
			return;
		ProjectTagsFetch fetch = new ProjectTagsFetch();
		run(parent, project, queue, fetch);
		// The tags are listed from the local store after run, so the listing appears even when the
		// fetch failed, showing what the store already held.
		showTags(parent, "Tags", queue.getContext().getRecordStore().getAll());
	}

	public static void createTag(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		// A null queue skips the name prompt and leaves name null, so the method returns before
		// any further dialog.
		String name = queue == null ? null : Dialogs.input(parent, "Tag name:");
		if (name == null || name.isEmpty())
			return;
		String description = Dialogs.input(parent, "Description:", "");
		// Cancelling the chooser returns null and abandons creation; the mask below keeps only the
		// RGB bits, so yellow becomes 0xffff00.
		Color background = JColorChooser.showDialog(parent, "Tag Colour", Color.YELLOW);
		if (background == null)
			return;
		run(parent, project, queue, new ProjectTag(name, description, background.getRGB() & 0xffffff, 0));
	}

	public static void renameTag(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord tag = chooseTag(parent, queue, "Rename Tag");
		// A null tag (null queue, no tags or a cancelled choice) skips the prompt; an empty new
		// name is ignored too.
		String name = tag == null ? null : Dialogs.input(parent, "New name:", tag.getName());
		if (name != null && !name.isEmpty())
			run(parent, project, queue, new TagEntry(tag.getVpId(), name));
	}

	public static void describeTag(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord tag = chooseTag(parent, queue, "Tag Description");
		// Unlike a name, an empty description is accepted and sent; only a cancelled prompt stops.
		String description = tag == null ? null : Dialogs.input(parent, "Description:", tag.getDescription());
		if (description != null)
			run(parent, project, queue, new TagDescriptionUpdate(tag.getVpId(), description));
	}

	public static void colorTag(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord tag = chooseTag(parent, queue, "Tag Colour");
		if (tag == null)
			return;
		Color background = JColorChooser.showDialog(parent, "Background", tag.getBackgroundColor());
		// The text colour is asked only when a background was chosen, so a non-null text implies a
		// non-null background below.
		Color text = background == null ? null : JColorChooser.showDialog(parent, "Text", tag.getTextColor());
		if (text != null)
			run(parent, project, queue, new TagColorUpdate(tag.getVpId(), background.getRGB() & 0xffffff, text.getRGB() & 0xffffff));
	}

	public static void toggleTagActive(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord tag = chooseTag(parent, queue, "Activate or Deactivate Tag");
		if (tag != null)
			run(parent, project, queue, new TagActiveUpdate(tag.getVpId(), !tag.isInactive()));
	}

	public static void mergeTags(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord from = chooseTag(parent, queue, "Merge Tag");
		// The target is chosen from a second listing, which is skipped when no source was chosen.
		TagRecord to = from == null ? null : chooseTag(parent, queue, "Merge \"" + from.getName() + "\" Into");
		if (to != null && to != from)
			run(parent, project, queue, new TagMerge(from.getVpId(), to.getVpId()));
	}

	public static void deleteTag(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRecord tag = chooseTag(parent, queue, "Delete Tag");
		if (tag != null)
			run(parent, project, queue, new TagDeletion(tag.getVpId()));
	}

	public static void usedInactiveTags(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		if (queue == null)
			return;
		// Only a status failure is shown from this factory; a request exception thrown by submit
		// is reported by run, and the other callbacks do nothing.
		UsedInactiveTagsFetch fetch = new UsedInactiveTagsFetch(new UsedInactiveTagsFetchFactory() {
			@Override
			public void completedLocally(UsedInactiveTagsFetch item) {
			}

			@Override
			public void completedRemotely(UsedInactiveTagsFetch item) {
			}

			@Override
			public void failed(UsedInactiveTagsFetch item, int status) {
				Dialogs.showWarning(parent, "The team server answered " + status + ".");
			}

			@Override
			public void failed(UsedInactiveTagsFetch item, RuntimeException e) {
			}

			@Override
			public void skipped(UsedInactiveTagsFetch item) {
			}
		});
		// After run returns, the three lists are read from the fetch object itself; names prints
		// "none" for a null or empty list.
		run(parent, project, queue, fetch);
		StringBuilder text = new StringBuilder();
		text.append("On stories: ").append(names(fetch.getIncludeAllSprints())).append('\n');
		text.append("On stories outside sprints: ").append(names(fetch.getNotInSprints())).append('\n');
		text.append("On stories of open sprints: ").append(names(fetch.getIncludeOpenedSprints()));
		Dialogs.showMessage(parent, text.toString(), "Used Inactive Tags", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void sendPending(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		if (queue == null)
			return;
		// send returns the number of items it sent, which is shown together with what getPending
		// still holds.
		int sent = queue.send(SyncRequest.open(queue, project));
		Dialogs.showMessage(parent, sent + " change(s) sent, " + queue.getPending().length + " still queued.",
				"Send Pending Changes", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void fetchBranches(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		if (queue == null)
			return;
		// Branches are read straight from the server with an authorized GET on the project's
		// branch path and never go through the queue.
		SyncRequest request = SyncRequest.open(queue, project);
		List<UxBranchDTO> branches;
		try {
			branches = request.authorize(request.target("/projects/{0}/branches", request.getProjectId()).request())
					.get(new GenericType<List<UxBranchDTO>>() {
					});
		} catch (RuntimeException e) {
			Dialogs.showWarning(parent, "The team server cannot be reached: " + e.getMessage());
			return;
		}
		// The store is changed under the shared SessionContext lock and between beginUpdate and
		// endUpdate; the finally ends the update even when synchronize throws. The list is passed
		// as complete, so local branches absent from it can go through the removal step.
		synchronized (SessionContext.LOCK) {
			request.beginUpdate();
			try {
				new BranchSyncer().synchronize(branches, true, null, request, new SyncTracker());
			} finally {
				request.endUpdate();
			}
		}
		StringBuilder text = new StringBuilder();
		// The listing is read back from the store: each line is a branch name with its getTwId
		// value in parentheses.
		for (BranchEntity branch : queue.getContext().getBranchDao().findAll())
			text.append(branch.getName()).append(" (").append(branch.getTwId()).append(")\n");
		Dialogs.showMessage(parent, text.length() == 0 ? "No branches." : text.toString(), "Branches",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public static void storyMilestone(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		// chooseStory returns null for a null queue, so no check is needed before it.
		TagRef story = chooseStory(parent, queue, project, "Story Milestone");
		String name = story == null ? null : Dialogs.input(parent, "Milestone name:", story.getTaskPoolName());
		if (name == null || name.isEmpty())
			return;
		String description = Dialogs.input(parent, "Description:", "");
		// story cannot be null here: a null story leaves name null, which returns above.
		run(parent, project, queue, new Milestone(story.getVpId(), name, description, new MilestoneHandler() {
			@Override
			public void completedLocally(Milestone item) {
			}

			@Override
			public void completedRemotely(Milestone item) {
				// told while the answer is written under SessionContext.LOCK: shown after
				SwingUtilities.invokeLater(() -> Dialogs.showMessage(parent,
						"Milestone " + item.getServerId() + " made for the story.", "Story Milestone",
						JOptionPane.INFORMATION_MESSAGE));
			}

			@Override
			public void failed(Milestone item, int status) {
				SwingUtilities.invokeLater(() -> Dialogs.showWarning(parent, "The team server answered " + status + "."));
			}

			@Override
			public void failed(Milestone item, RuntimeException e) {
			}

			@Override
			public void skipped(Milestone item) {
				Dialogs.showWarning(parent, "The story is not on the team server yet: nothing sent.");
			}
		}));
	}

	public static void renameStory(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRef story = chooseStory(parent, queue, project, "Rename Story");
		String name = story == null ? null : Dialogs.input(parent, "New name:", story.getName());
		if (name != null && !name.isEmpty())
			run(parent, project, queue, new UserStoryName(story.getVpId(), name));
	}

	public static void describeStory(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRef story = chooseStory(parent, queue, project, "Story Description");
		String description = story == null ? null : Dialogs.input(parent, "Description:", story.getDescription());
		if (description != null)
			run(parent, project, queue, new UserStoryDescription(story.getVpId(), description));
	}

	public static void storyStatus(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRef story = chooseStory(parent, queue, project, "Story Status");
		if (story == null)
			return;
		// Statuses from the model are copied into the store first, so ones defined only in the
		// model can be chosen.
		joinStatuses(queue, project);
		StatusRecord[] statuses = queue.getContext().getStatusIndex().getAll();
		if (statuses.length == 0) {
			Dialogs.showWarning(parent, "The project has no user-story statuses.");
			return;
		}
		String[] names = new String[statuses.length];
		// Appending the id keeps statuses with the same name apart in the chooser, e.g. "Done #3"
		// and "Done #9".
		for (int i = 0; i < statuses.length; i++)
			names[i] = statuses[i].getName() + " #" + statuses[i].getVpId();
		Object chosen = JOptionPane.showInputDialog(parent, "Status:", "Story Status", JOptionPane.QUESTION_MESSAGE,
				null, names, names[0]);
		for (int i = 0; i < statuses.length; i++) {
			if (names[i].equals(chosen))
				run(parent, project, queue, new UserStoryStatus(story.getVpId(), statuses[i].getVpId()));
		}
	}

	public static void acquireStory(Component parent, ModelRepository project) {
		SyncQueue queue = queue(parent, project);
		TagRef story = chooseStory(parent, queue, project, "Acquire Story");
		if (story == null)
			return;
		run(parent, project, queue, new UserStoryAcquire(story.getVpId()));
		// The story is read again from the index after run, so the owner shown is the one the
		// operation left in the store.
		TagRef stored = queue.getContext().getTagIndex().getByVpId(story.getVpId());
		Dialogs.showMessage(parent, stored.getOwnerId() == null ? "The story has no owner."
				: "Owner: " + queue.getContext().getUserIndex().get(stored.getOwnerId()).getName(), "Acquire Story",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Asks the name and email of a new team member (the name proposed from the selected element)
	 * and adds the member to the members of the project's file, as Datatable &gt; Team Members
	 * lists them.
	 */
	public static void createMember(Component parent, ModelRepository project, app.datatable.DiagramElement selected) {
		SyncQueue queue = queue(parent, project);
		if (queue == null)
			return;
		// The dialog proposes the selected element's name, and null means cancelled; the new
		// member gets the draft's name and the current time as its modification time.
		app.welbevia.MemberDraft draft = app.welbevia.MemberEntry
				.showCreateMemberDialog(selected == null ? null : selected.getName(), parent);
		if (draft == null)
			return;
		app.database.Member member = new app.database.Member();
		member.setName(draft.name);
		member.setModifiedAt(System.currentTimeMillis());
		// insert reports failure by returning false, the only case the user hears about.
		if (!queue.getContext().getMemberDao().insert(member))
			Dialogs.showWarning(parent, "The member could not be added.");
	}

	private static TagRef chooseStory(Component parent, SyncQueue queue, ModelRepository project, String title) {
		if (queue == null)
			return null;
		// Stories are joined from the model before listing, so a story just added to the model
		// appears without a fetch.
		joinUserStories(queue.getContext(), project);
		TagRef[] stories = queue.getContext().getTagIndex().getAll();
		if (stories.length == 0) {
			Dialogs.showWarning(parent, "The project has no user stories.");
			return null;
		}
		String[] names = new String[stories.length];
		for (int i = 0; i < stories.length; i++)
			names[i] = stories[i].getName() + " #" + stories[i].getVpId();
		Object chosen = JOptionPane.showInputDialog(parent, "User story:", title, JOptionPane.QUESTION_MESSAGE, null,
				names, names[0]);
		// Maps the chosen label back to its story; a cancelled dialog returns null, which matches
		// nothing.
		for (int i = 0; i < stories.length; i++) {
			if (names[i].equals(chosen))
				return stories[i];
		}
		return null;
	}

	/**
	 * Adds the user stories of the project's model (its "UserStory" elements) that the store does
	 * not hold yet to the store: each one a story whose thread is the element (its model id), with
	 * the element's name and description, and its web model id (the server's user story id) where
	 * it has one. A held story without a server id takes the web model id its element got since
	 * (its card id, given when the story was saved as its card).
	 */
	public static void joinUserStories(SessionContext context, ModelRepository project) {
		TagIndex index = context.getTagIndex();
		// Held stories are indexed by model id, so each model element matches at most one story;
		// when two held stories share a model id, the later one wins.
		Map<String, TagRef> held = new HashMap<>();
		for (TagRef story : index.getAll())
			held.put(story.getModelId(), story);
		for (app.datatable.DiagramElement element : project.findElements("UserStory")) {
			TagRef story = held.get(element.getId());
			if (story == null) {
				// A new story gets the element's server id (null when it has none), its id as
				// model id, its name and its description; the second argument is left null.
				index.save(new TagRef(serverId(element), null, element.getId(), element.getName(),
						element.getModelPropertyAsString("description")));
			} else if (story.getId() == null && serverId(element) != null) {
				story.setId(serverId(element));
				index.save(story);
			}
		}
	}

	/**
	 * Adds the user-story statuses of the project's model (its "UxUserStoryStatus" elements) that
	 * the store does not hold yet, by name, to the store, with their web model ids.
	 */
	private static void joinStatuses(SyncQueue queue, ModelRepository project) {
		// Set.add returns false for a name seen before, so a name repeated in the model is
		// inserted only once, and unnamed elements are skipped.
		Set<String> held = new HashSet<>();
		for (StatusRecord status : queue.getContext().getStatusIndex().getAll())
			held.add(status.getName());
		for (app.datatable.DiagramElement element : project.findElements("UxUserStoryStatus")) {
			if (element.getName() != null && held.add(element.getName()))
				queue.getContext().getDatabase().execute("insert into UxUserStoryStatus (Id, Name) values (?, ?)",
						serverId(element), element.getName());
		}
	}

	/** The web model id of an element of the model (the server's id of what it stands for), or null. */
	private static Integer serverId(app.datatable.DiagramElement element) {
		String id = element.getModelPropertyAsString("webmodelId");
		// Only an all-digit property counts: "42" gives 42, while null, empty text or "42a" give
		// null.
		return id == null || !id.matches("\\d+") ? null : Integer.valueOf(id);
	}

	private static TagRecord chooseTag(Component parent, SyncQueue queue, String title) {
		if (queue == null)
			return null;
		TagRecord[] tags = queue.getContext().getRecordStore().getAll();
		if (tags.length == 0) {
			Dialogs.showWarning(parent, "The project has no tags: fetch or create some first.");
			return null;
		}
		String[] names = new String[tags.length];
		for (int i = 0; i < tags.length; i++)
			names[i] = label(tags[i]);
		// names[0] preselects the first tag; the labels carry the id, so equal names stay
		// distinct.
		Object chosen = JOptionPane.showInputDialog(parent, "Tag:", title, JOptionPane.QUESTION_MESSAGE, null, names,
				names[0]);
		for (int i = 0; i < tags.length; i++) {
			if (names[i].equals(chosen))
				return tags[i];
		}
		return null;
	}

	private static String label(TagRecord tag) {
		// An inactive tag "Bug" with id 7 is labelled "Bug (inactive) #7".
		return tag.getName() + (tag.isInactive() ? " (inactive)" : "") + " #" + tag.getVpId();
	}

	private static String names(TagRecord[] tags) {
		if (tags == null || tags.length == 0)
			return "none";
		StringBuilder text = new StringBuilder();
		// Comma-separated names, e.g. "Bug, Ready"; the separator is added only once the text is
		// non-empty.
		for (TagRecord tag : tags)
			text.append(text.length() == 0 ? "" : ", ").append(tag.getName());
		return text.toString();
	}

	private static void showTags(Component parent, String title, TagRecord[] tags) {
		StringBuilder text = new StringBuilder();
		for (TagRecord tag : tags) {
			// One line per tag: its label, server id and background colour as hex text (null when
			// it has none).
			text.append(label(tag)).append("  server id ").append(tag.getId()).append("  ")
					.append(SyncItem.toHex(tag.getBackgroundColor())).append('\n');
		}
		Dialogs.showMessage(parent, text.length() == 0 ? "No tags." : text.toString(), title,
				JOptionPane.INFORMATION_MESSAGE);
	}
}
