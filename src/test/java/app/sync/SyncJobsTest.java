/*
 * Runs the Sync menu jobs as the application would, on projects saved in a temporary directory,
 * with a TeamServer whose address goes in the sync.server property. Each job is started with
 * invokeLater so its dialogs do not block the test thread, which then answers them. answer fills a
 * titled dialog's text fields and presses its default button, and input answers the next
 * unanswered JOptionPane. The outcome is then polled for, either from the job's SyncQueue context
 * or by reading JSON from the server.
 */
package app.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.Member;
import app.database.TagRef;
import app.datatable.DiagramElement;
import app.model.ModelRepository;

/** The jobs of the Sync menu from the application's start, on a project saved to a file. */
class SyncJobsTest {
	@TempDir
	File dir;

	private static List<JTextField> fields(Container container) {
		// Collects text fields depth first; a JTextField is not searched inside, though it is a
		// Container.
		List<JTextField> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (child instanceof JTextField)
				found.add((JTextField) child);
			else if (child instanceof Container)
				found.addAll(fields((Container) child));
		}
		return found;
	}

	/** Waits for the dialog of the title, fills its text fields in order and presses its OK button. */
	private static void answer(String title, String... texts) throws Exception {
		// Checks every 50 ms, up to 100 times, and fails with the title once about five seconds
		// pass with no match.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					JDialog dialog = (JDialog) window;
					// Fields are filled in the order they are found, then the root pane's default
					// button is pressed; with no texts it only presses that button.
					SwingUtilities.invokeAndWait(() -> {
						for (int f = 0; f < texts.length; f++)
							fields(dialog).get(f).setText(texts[f]);
						dialog.getRootPane().getDefaultButton().doClick();
					});
					return;
				}
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	com.vp.vpserver.standin.TeamServer server;

	@BeforeEach
	void start() throws Exception {
		this.server = new com.vp.vpserver.standin.TeamServer(0);
		this.server.start();
		System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
	}

	@AfterEach
	void stop() {
		System.clearProperty("sync.server");
		this.server.stop();
	}

	private ModelRepository savedProject() throws Exception {
		// Created fresh and saved as p.vpp in the test's own directory, so the jobs work on a
		// project backed by a file.
		ModelRepository project = ModelRepository.create();
		project.saveAs(new File(this.dir, "p.vpp"));
		return project;
	}

	@Test
	void createMemberAddsTheMemberToTheTeamMembers() throws Exception {
		ModelRepository project = savedProject();
		DiagramElement actor = project.createNamedElement("Actor", "Ann");
		// invokeLater returns at once, leaving the test thread free to answer the Create Member
		// dialog.
		SwingUtilities.invokeLater(() -> SyncJobs.createMember(null, project, actor));
		answer("Create Member", "Ann", "ann@example.org");
		Member[] members = new Member[0];
		// The member may be written after the dialog closes, so the member table is read again
		// every 50 ms, up to 40 times.
		for (int i = 0; i < 40 && members.length == 0; i++) {
			Thread.sleep(50);
			members = SyncJobs.queue(null, project).getContext().getMemberDao().loadMembers(true);
		}
		assertEquals(1, members.length);
		assertEquals("Ann", members[0].getName());
	}

	/** The first component of the class in the container, depth first. */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for the next input dialog, types the text (null: keeps the choice shown) and presses OK. */
	private static void input(String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				// Only showing dialogs that contain a JOptionPane are looked at.
				JOptionPane pane = window instanceof JDialog && window.isShowing() ? find((JDialog) window, JOptionPane.class) : null;
				// A pane whose value is still UNINITIALIZED_VALUE has not been answered yet, so a
				// pane already given a value is skipped.
				if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
					SwingUtilities.invokeAndWait(() -> {
						if (text != null)
							find(pane, JTextField.class).setText(text);
						// The input value is the typed text or, with null, the pane's initial
						// selection; setting the value to OK_OPTION then closes the dialog as OK
						// would.
						pane.setInputValue(text != null ? text : pane.getInitialSelectionValue());
						pane.setValue(JOptionPane.OK_OPTION);
					});
					return;
				}
			}
		}
		throw new AssertionError("no input dialog");
	}

	@Test
	void theTagsOfAProjectGoToItsOwnServerProjectAndTheSettingsOneServesAProjectWithNone() throws Exception {
		ModelRepository own = savedProject();
		// Only this project gets a server project id; the other is saved without one.
		own.setServerProjectId("41");
		ModelRepository none = ModelRepository.create();
		none.saveAs(new File(this.dir, "none.vpp"));
		// Sync > New Tag in each
		for (Object[] tag : new Object[][] { { own, "alpha" }, { none, "gamma" } }) {
			// The first prompt takes the tag name and the second is answered empty, before the Tag
			// Colour dialog is confirmed as shown.
			SwingUtilities.invokeLater(() -> SyncJobs.createTag(null, (ModelRepository) tag[0]));
			input((String) tag[1]);
			input("");
			answer("Tag Colour");
		}
		// alpha must land in the project's own server project 41, and gamma in project 1, which
		// serves the project without an id.
		for (String[] expected : new String[][] { { "41", "alpha" }, { "1", "gamma" } }) {
			List<?> tags = List.of();
			// Polls the server's tag list every 50 ms, up to 40 times, until it has an entry.
			for (int i = 0; i < 40 && tags.isEmpty(); i++) {
				Thread.sleep(50);
				tags = new com.fasterxml.jackson.databind.ObjectMapper().readValue(new java.net.URL("http://localhost:"
						+ server.getPort() + "/projects/" + expected[0] + "/tags"), List.class);
			}
			assertEquals(1, tags.size(), expected[0]);
			assertEquals(expected[1], ((java.util.Map<?, ?>) tags.get(0)).get("name"));
		}
	}

	@Test
	void aUserStoryMadeInTheProjectTakesTheStoryJobsOnceSyncedToTheTeamServer() throws Exception {
		ModelRepository project = savedProject();
		// Model > New Element > UserStory
		project.getEditSession().begin();
		// Created between begin and commit of the edit session, with a Done status element whose
		// webmodelId later gives the status to set.
		DiagramElement story = project.createElement("UserStory");
		story.setName("Login");
		DiagramElement done = project.createNamedElement("UxUserStoryStatus", "Done");
		project.getEditSession().commit();
		// A member named by the sync.user setting is stored, so acquiring the story can make it
		// the owner.
		Member user = new Member();
		user.setName(SyncRequest.settings().getProperty("sync.user"));
		SyncJobs.queue(null, project).getContext().getMemberDao().insert(user);

		// renamed before the story is on the team server: only the project's story changes
		SwingUtilities.invokeLater(() -> SyncJobs.renameStory(null, project));
		// The first prompt keeps its preselected choice and the second gets the new name.
		input(null);
		input("Log in");
		// Team > Sync Web Models: the cards go to the server, the story's card id is the story's id
		SwingUtilities.invokeLater(() -> app.team.TeamJobs.syncWebModels(null, project));
		input(null);
		// Polls until the sync sets the story's webmodelId, the card id the server gave it.
		for (int i = 0; i < 40 && story.getModelPropertyAsString("webmodelId") == null; i++)
			Thread.sleep(50);
		String storyId = story.getModelPropertyAsString("webmodelId");
		assertNotNull(storyId);

		SwingUtilities.invokeLater(() -> SyncJobs.renameStory(null, project));
		input(null);
		input("Sign in");
		for (int i = 0; i < 40 && !"Sign in".equals(story.getName()); i++)
			Thread.sleep(50);
		assertEquals("Sign in", story.getName());
		// The tag index holds one story, linked to the element by model id, renamed, and with the
		// server id taken from webmodelId.
		TagRef[] stories = SyncJobs.queue(null, project).getContext().getTagIndex().getAll();
		assertEquals(1, stories.length);
		assertEquals(story.getId(), stories[0].getModelId());
		assertEquals("Sign in", stories[0].getName());
		assertEquals(Integer.valueOf(storyId), stories[0].getId());

		SwingUtilities.invokeLater(() -> SyncJobs.acquireStory(null, project));
		// Both prompts keep their preselected choice.
		input(null);
		input(null);
		assertEquals(user.getVpId(),
				SyncJobs.queue(null, project).getContext().getTagIndex().getByVpId(stories[0].getVpId()).getOwnerId());

		SwingUtilities.invokeLater(() -> SyncJobs.describeStory(null, project));
		input(null);
		input("As a clerk");
		SwingUtilities.invokeLater(() -> SyncJobs.storyStatus(null, project));
		input(null);
		input(null);
		SwingUtilities.invokeLater(() -> SyncJobs.storyMilestone(null, project));
		input(null);
		// The milestone takes the name Release 1 and an empty second answer.
		input("Release 1");
		input("");
		// the server's answer: the milestone made for the story
		input(null);
		SyncQueue queue = SyncJobs.queue(null, project);
		TagRef stored = queue.getContext().getTagIndex().getByVpId(stories[0].getVpId());
		assertEquals("As a clerk", stored.getDescription());
		// The stored status is the status index entry whose id is the Done element's webmodelId.
		assertEquals(queue.getContext().getStatusIndex().getById(Integer.valueOf(done.getModelPropertyAsString("webmodelId"))).getVpId(), stored.getStatusVpId());
		assertEquals("Release 1", stored.getTaskPoolName());
		assertNotNull(stored.getTaskPoolId());
		// Nothing is left pending once every job has run.
		assertEquals(0, queue.getPending().length);
		// the team server holds the changes on the story's card, also once the web models are synced again
		List<List<app.welbevia.SyncResult>> failures = new ArrayList<>();
		// The sync's result is kept so the test can check that it reported no failures.
		SwingUtilities.invokeLater(() -> failures.add(app.team.TeamJobs.syncWebModels(null, project)));
		input(null);
		java.util.Map<?, ?> card = null;
		// Cards are read again every 50 ms, up to 40 times, until the story's card has the new
		// name.
		for (int i = 0; i < 40 && (card == null || !"Sign in".equals(card.get("name"))); i++) {
			Thread.sleep(50);
			for (Object each : new com.fasterxml.jackson.databind.ObjectMapper().readValue(new java.net.URL("http://localhost:"
					+ server.getPort() + "/projects/" + project.getServerProjectId() + "/cards"), List.class)) {
				if (storyId.equals(((java.util.Map<?, ?>) each).get("cardId")))
					card = (java.util.Map<?, ?>) each;
			}
		}
		assertNotNull(card);
		// One sync ran, and its list of failures is empty.
		assertEquals(List.of(List.of()), failures);
		assertEquals("Sign in", card.get("name"));
		assertEquals("As a clerk", card.get("description"));
		assertEquals(done.getModelPropertyAsString("webmodelId"), card.get("status"));
		assertEquals(user.getName(), card.get("owner"));
		// Both sides are compared as strings, since the JSON reader may give the task pool id
		// another number type.
		assertEquals(String.valueOf(stored.getTaskPoolId()), String.valueOf(card.get("taskPoolId")));
	}
}
