/*
 * Checks the tag sync queue against an in-process team server that each test starts on a free
 * port. A change submitted to a SyncQueue is applied to the local store at once and held as
 * pending. send() later delivers it, and the server's answer is written back into the local
 * TagRecord. Further tests cover pending changes surviving a reopen of the project file, fetching
 * server tags, merging tags, replaying a queued change into another store, and branch sync. Each
 * test opens its own database files in a fresh temporary directory, so tests share no stored data.
 */
package app.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.GenericType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.shared.uexceler.UxBranchDTO;
import com.vp.vpserver.shared.uexceler.UxTagDTO;
import com.vp.vpserver.standin.TeamServer;

import app.branch.BranchSyncer;
import app.database.BranchEntity;
import app.database.DatabaseSession;
import app.database.SessionContext;
import app.database.TagLink;
import app.database.TagRecord;
import app.database.TagRef;
import app.tags.ProjectTag;
import app.tags.ProjectTagsFetch;
import app.tags.TagDescriptionUpdate;
import app.tags.TagMerge;

class TagSyncTest {
	/**
	 * JUnit fills this with a new directory for every test, so file names like p.vpp can repeat
	 * across tests without clashing.
	 */
	@TempDir
	File dir;

	TeamServer server;

	@BeforeEach
	void start() throws Exception {
		// Runs before any queue is built in this test.
		SyncJobs.registerMappers();
		// Port 0 lets the server pick any free port; tests read the real one back with getPort().
		server = new TeamServer(0);
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/**
	 * Opening the same name twice reaches the same file, which the reopen test depends on to see
	 * changes left pending by an earlier queue.
	 */
	SessionContext open(String name) {
		return new SessionContext(DatabaseSession.open(new File(dir, name), false, true));
	}

	/**
	 * The port is a parameter rather than read from the field, so a test can aim a request at a
	 * stopped server or at a different port.
	 */
	SyncRequest request(SyncQueue queue, int port) {
		return new SyncRequest(ClientBuilder.newClient().target("http://localhost:" + port + "/"), "1", "ann",
				queue.getContext(), queue);
	}

	/**
	 * Reads the server's tag list directly, outside the queue, so assertions see what the server
	 * really stored rather than the local copy.
	 */
	List<UxTagDTO> serverTags(SyncRequest request) {
		return request.target("/projects/{0}/tags", 1).request().get(new GenericType<List<UxTagDTO>>() {
		});
	}

	@Test
	void newTagIsStoredLocallyThenSentAndGetsTheServerId() {
		SyncQueue queue = SyncQueue.of(open("p.vpp"));
		SyncRequest request = request(queue, server.getPort());
		ProjectTag create = new ProjectTag("urgent", "do first", 0x3366ff, 0xffffff);
		assertTrue(queue.submit(create, request));
		TagRecord tag = create.getRecord();
		// The local vpId exists as soon as submit applies the change, while the server id stays
		// null until send delivers it.
		assertNotNull(tag.getVpId());
		assertNull(tag.getId(), "the server has not answered yet");
		assertEquals(1, queue.getPending().length);

		// send returns how many changes were delivered, here 1, and empties the pending list.
		assertEquals(1, queue.send(request));
		assertEquals(0, queue.getPending().length);
		UxTagDTO sent = serverTags(request).get(0);
		assertEquals(tag.getId().intValue(), sent.getTagId());
		// The colour was given as the int 0x3366ff and reaches the server as the string "#3366ff".
		assertEquals("#3366ff", sent.getBgColor());
		assertEquals(sent.getModelId(), tag.getModelId(), "the server's answer is written back");
	}

	@Test
	void queuedChangesStayInTheFileUntilTheServerCanBeReached() throws Exception {
		int port = server.getPort();
		// Stopping the server first makes delivery fail, so send reports 0 and the change stays
		// pending.
		server.stop();
		SyncQueue queue = SyncQueue.of(open("p.vpp"));
		queue.submit(new ProjectTag("later", null, 0, 0), request(queue, port));
		assertEquals(0, queue.send(request(queue, port)));

		// A second queue on the same file still finds the one pending change, so pending changes
		// are kept in the file, not only in memory.
		SyncQueue reopened = SyncQueue.of(open("p.vpp"));
		assertEquals(1, reopened.getPending().length);
		server = new TeamServer(0);
		server.start();
		SyncRequest request = request(reopened, server.getPort());
		assertEquals(1, reopened.send(request));
		assertEquals("later", serverTags(request).get(0).getName());
		// The server id is written back into the record store of the reopened session, not of the
		// first one.
		assertNotNull(reopened.getContext().getRecordStore().findByName("later").getId());
	}

	@Test
	void fetchAddsAndUpdatesTagsButKeepsLocalOnes() {
		// A separate project file puts the "shared" tag on the server, so the fetch below has
		// something to bring in.
		SyncQueue other = SyncQueue.of(open("other.vpp"));
		SyncRequest otherRequest = request(other, server.getPort());
		other.submit(new ProjectTag("shared", null, 0xff0000, 0), otherRequest);
		other.send(otherRequest);

		SyncQueue queue = SyncQueue.of(open("p.vpp"));
		SyncRequest request = request(queue, server.getPort());
		// This request targets the next port, where no server from this test listens, so "mine"
		// exists only locally.
		queue.submit(new ProjectTag("mine", null, 0, 0), request(queue, server.getPort() + 1));
		ProjectTagsFetch fetch = new ProjectTagsFetch();
		// A fetch is applied when submitted, without a send, and returns true once the server tags
		// are in the local store.
		assertTrue(queue.submit(fetch, request));
		TagRecord shared = queue.getContext().getRecordStore().findByName("shared");
		assertEquals(Integer.valueOf(0xff0000), shared.getBgColor());
		assertNotNull(queue.getContext().getRecordStore().findByName("mine"), "local tags are never removed");
	}

	@Test
	void mergeRelinksTheStoriesAndRemovesTheSourceTag() {
		SessionContext context = open("p.vpp");
		SyncQueue queue = SyncQueue.of(context);
		SyncRequest request = request(queue, server.getPort());
		ProjectTag from = new ProjectTag("bug", null, 0, 0);
		ProjectTag to = new ProjectTag("defect", null, 0, 0);
		queue.submit(from, request);
		queue.submit(to, request);
		queue.send(request);
		// Saving the TagRef gives it the vpId that the link below refers to.
		TagRef story = new TagRef(null, null, null, "login", null);
		context.getTagIndex().save(story);
		context.getTagLinks().add(new TagLink(story.getVpId(), from.getRecord().getVpId()));

		// The merge already takes effect locally on submit: the source record goes, and its links
		// move to the target.
		queue.submit(new TagMerge(from.getRecord().getVpId(), to.getRecord().getVpId()), request);
		assertNull(context.getRecordStore().findByName("bug"));
		assertNotNull(context.getTagLinks().find(story.getVpId(), to.getRecord().getVpId()));
		assertEquals(0, context.getTagLinks().findByTag(from.getRecord().getVpId()).length);
		queue.send(request);
		// Only after this send does the server drop "bug", leaving "defect" as its single tag.
		assertEquals(1, serverTags(request).size());
		assertEquals("defect", serverTags(request).get(0).getName());
	}

	@Test
	void replayRetargetsAQueuedChangeAtTheSameTagInAnotherStore() {
		SyncQueue first = SyncQueue.of(open("a.vpp"));
		SyncQueue second = SyncQueue.of(open("b.vpp"));
		// Both stores get a record with server id 7, but the filler added first to the first store
		// makes their local vpIds differ, so copyTo has to match by server id.
		TagRecord a = new TagRecord(7, null, null, "x", null, 0, 0, false);
		first.getContext().getRecordStore().add(new TagRecord(null, null, null, "filler", null, 0, 0, false));
		first.getContext().getRecordStore().add(a);
		TagRecord b = new TagRecord(7, null, null, "x", null, 0, 0, false);
		second.getContext().getRecordStore().add(b);
		assertFalse(a.getVpId().equals(b.getVpId()));
		first.submit(new TagDescriptionUpdate(a.getVpId(), "new"), request(first, server.getPort()));

		// copyTo returns the number of changes replayed (1); the description lands on b at once,
		// and the change stays pending in the second queue.
		assertEquals(1, first.copyTo(second, new MapperContext()));
		assertEquals("new", b.getDescription());
		assertEquals(1, second.getPending().length);
	}

	@Test
	void branchFetchAddsNewAndKeepsMissingBranches() {
		SessionContext context = open("p.vpp");
		// This branch exists only locally, so the server's list will not name it.
		context.getBranchDao().insert(new BranchEntity("old", null, "Old"));
		SyncQueue queue = SyncQueue.of(context);
		SyncRequest request = request(queue, server.getPort());
		List<UxBranchDTO> branches = request.target("/projects/{0}/branches", 1).request()
				.get(new GenericType<List<UxBranchDTO>>() {
				});
		// After syncing the fetched list, the server's trunk is added locally, and the local-only
		// branch is kept rather than deleted.
		new BranchSyncer().synchronize(branches, true, null, request, new SyncTracker());
		assertEquals("Trunk", context.getBranchDao().findByTwId("trunk").getName());
		assertNotNull(context.getBranchDao().findByTwId("old"));
	}
}
