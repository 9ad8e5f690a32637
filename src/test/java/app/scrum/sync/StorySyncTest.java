/*
 * Tests the user-story sync queue against a TeamServer on a free local port and a project database
 * in a temporary folder. The setup seeds card 41 over HTTP and saves a matching local story. Each
 * test then builds a SyncRequest for project "1" and user "ann" and submits one change, which is
 * applied locally at submit time. It then calls send and checks the returned count, the stored
 * TagRef, the events told to listeners and any rolled-back values.
 */
package app.scrum.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import com.vp.vpserver.standin.TeamServer;

import app.database.DatabaseSession;
import app.database.SessionContext;
import app.database.TagRef;
import app.sync.SyncEvent;
import app.sync.SyncJobs;
import app.sync.SyncQueue;
import app.sync.SyncRequest;

class StorySyncTest {
	@TempDir
	File dir;

	TeamServer server;
	SessionContext context;
	SyncQueue queue;
	TagRef story;

	@BeforeEach
	void start() throws Exception {
		SyncJobs.registerMappers();
		// Port 0 lets the system pick a free port, read back with getPort for every URL.
		server = new TeamServer(0);
		server.start();
		// story 41 is on the team server: its project saved it as its card
		ClientBuilder.newClient().target("http://localhost:" + server.getPort() + "/projects/1/cards/41").request()
				.put(Entity.json("{\"cardId\":\"41\",\"label\":\"UserStory\",\"name\":\"login\"}")).close();
		// A fresh p.vpp in the per-test folder, so stories and members never carry over between
		// tests.
		context = new SessionContext(DatabaseSession.open(new File(dir, "p.vpp"), false, true));
		queue = SyncQueue.of(context);
		// The first argument 41 matches the card seeded above, and "login" and "as a user" are the
		// values the tests compare against; later steps find the story by getVpId after this save.
		story = new TagRef(41, null, null, "login", "as a user");
		context.getTagIndex().save(story);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/**
	 * The port parameter lets a test aim the same project, user, context and queue at the team
	 * server or at another local server.
	 */
	SyncRequest request(int port) {
		return new SyncRequest(ClientBuilder.newClient().target("http://localhost:" + port + "/"), "1", "ann", context,
				queue);
	}

	@Test
	void milestoneStoresTheServersTaskPoolIdAndTellsTheListeners() {
		SyncRequest request = request(server.getPort());
		List<SyncEvent> told = new ArrayList<>();
		// The cast makes the lambda a UserStoryListener; the list records the origin of each call.
		request.addListener((UserStoryListener) (origin, change) -> told.add(origin));
		queue.submit(new Milestone(story.getVpId(), "Release 1", "first", null), request);
		// The task pool name is stored before send, while the id checked below appears only after
		// the server has answered.
		assertEquals("Release 1", context.getTagIndex().getByVpId(story.getVpId()).getTaskPoolName());
		assertEquals(1, queue.send(request));
		assertNotNull(context.getTagIndex().getByVpId(story.getVpId()).getTaskPoolId());
		assertEquals(List.of(SyncEvent.Server), told);
	}

	@Test
	void acquireMakesTheSessionUserTheOwner() {
		// A member named "ann", the request's user, so the owner id that acquire writes resolves
		// to a name.
		context.getDatabase().execute("insert into UxMember (Name) values (?)", "ann");
		SyncRequest request = request(server.getPort());
		queue.submit(new UserStoryAcquire(story.getVpId()), request);
		queue.send(request);
		Integer owner = context.getTagIndex().getByVpId(story.getVpId()).getOwnerId();
		assertEquals("ann", context.getUserIndex().get(owner).getName());

		// a story deleted before its acquire is sent holds up nothing queued after it
		queue.submit(new UserStoryAcquire(story.getVpId()), request);
		// The row goes away after submit and before send.
		context.getDatabase().execute("delete from UxUserStory where VpId = ?", story.getVpId());
		assertEquals(1, queue.send(request));
	}

	@Test
	void doneStatusRecordsTheCompletionTime() {
		// Status Id 3 named Done with AllConfirmationsCompleted set to 1; the change below uses
		// the status's VpId from getStatusIndex, not Id 3.
		context.getDatabase().execute(
				"insert into UxUserStoryStatus (Id, Name, AllConfirmationsCompleted, ReadOnly) values (?, ?, ?, ?)", 3, "Done", 1, 0);
		Integer done = context.getStatusIndex().getById(3).getVpId();
		SyncRequest request = request(server.getPort());
		queue.submit(new UserStoryStatus(story.getVpId(), done), request);
		assertEquals(1, queue.send(request));
		TagRef stored = context.getTagIndex().getByVpId(story.getVpId());
		assertEquals(done, stored.getStatusVpId());
		assertNotNull(stored.getCompletedAt());
	}

	@Test
	void refusedDescriptionIsPutBack() throws Exception {
		// Answers every path with 409 and no body (length -1), so the description change is
		// refused.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(0), 0);
		refusing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(409, -1);
			exchange.close();
		});
		refusing.start();
		try {
			SyncRequest request = request(refusing.getAddress().getPort());
			List<SyncEvent> told = new ArrayList<>();
			List<UserStoryChange> changes = new ArrayList<>();
			request.addListener((UserStoryListener) (origin, change) -> {
				told.add(origin);
				changes.add(change);
			});
			queue.submit(new UserStoryDescription(story.getVpId(), "changed"), request);
			assertEquals("changed", context.getTagIndex().getByVpId(story.getVpId()).getDescription());
			queue.send(request);
			assertEquals("as a user", context.getTagIndex().getByVpId(story.getVpId()).getDescription());
			assertEquals(List.of(SyncEvent.ServerRollback), told);
			// The event's before holds the refused local text and its after the restored one.
			assertEquals("changed", changes.get(0).getBefore().getDescription());
			assertEquals("as a user", changes.get(0).getAfter().getDescription());
		} finally {
			// Stopped in finally so a failed assertion still frees the port.
			refusing.stop(0);
		}
	}

	@Test
	void aStoryRenamedThroughItsThreadTakesTheName() {
		app.model.ModelRepository model = app.model.ModelRepository.create();
		app.datatable.DiagramElement element = model.createNamedElement("UserStory", "logout");
		// No server id, only the model element's id, so the rename goes through the element's
		// ModelThread and the model set on the request.
		TagRef local = new TagRef(null, null, element.getId(), "logout", null);
		context.getTagIndex().save(local);
		SyncRequest request = request(server.getPort());
		request.setRepository(model);
		queue.submit(new UserStoryName(new v.datatable.ModelThread(element), "sign out"), request);
		// Both the stored story and the element take the new name at submit, with no send.
		assertEquals("sign out", context.getTagIndex().getByVpId(local.getVpId()).getName());
		assertEquals("sign out", element.getName());
	}

	@Test
	void storyWithoutServerIdSendsNothing() {
		// A story saved with no ids: send still counts the queued change as 1, yet the story gets
		// no server id.
		TagRef local = new TagRef(null, null, null, "draft", null);
		context.getTagIndex().save(local);
		SyncRequest request = request(server.getPort());
		queue.submit(new UserStoryDescription(local.getVpId(), "text"), request);
		assertEquals(1, queue.send(request));
		assertNull(context.getTagIndex().getByVpId(local.getVpId()).getId());
	}
}
