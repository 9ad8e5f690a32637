/*
 * Tests confirmation-step sync jobs against a local HTTP server. A job submitted to a SyncQueue is
 * applied at once to the project database and stays pending until send delivers it. The server
 * logs each request's method, URI and body in calls and replies with the current status and
 * answer, so a test changes those fields to make the server accept or refuse. Each test opens its
 * own database file in a temporary directory, and the mappers are registered before every test.
 */
package app.confirmation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.client.ClientBuilder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import app.database.ConfirmationEntity;
import app.database.ConfirmationStepEntity;
import app.database.DatabaseSession;
import app.database.SessionContext;
import app.sync.MapperContext;
import app.sync.SyncEvent;
import app.sync.SyncJobs;
import app.sync.SyncQueue;
import app.sync.SyncRequest;

class ConfirmationStepsTest {
    /**
     * JUnit supplies a new temporary directory for each test, so files of the same name never
     * collide across tests.
     */
    @TempDir
    File dir;

    HttpServer server;
    /**
     * Both are read on each request, so changing them mid-test changes only the replies that
     * follow; "42" becomes the id stored for a sent step.
     */
    int status = 200;
    String answer = "42";
    /**
     * One entry per request in arrival order, as "METHOD URI body".
     */
    final List<String> calls = new ArrayList<String>();

    @BeforeEach
    void start() throws Exception {
        SyncJobs.registerMappers();
        // Port 0 lets the system pick a free port, which request reads back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The headers announce the exact body length before the body is written.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    SessionContext open(String name) {
        // The flags mean writable and created if missing, as the database session tests show.
        return new SessionContext(DatabaseSession.open(new File(dir, name), false, true));
    }

    /** A confirmation the server knows as id 7. */
    ConfirmationEntity confirmation(SessionContext context) {
        return confirmation(context, 7);
    }

    /**
     * The id is the server's id; the local VpId is assigned when the row is inserted.
     */
    ConfirmationEntity confirmation(SessionContext context, int id) {
        ConfirmationEntity confirmation = new ConfirmationEntity();
        confirmation.setId(id);
        confirmation.setName("Login works");
        context.getConfirmationDao().insert(confirmation);
        return confirmation;
    }

    SyncRequest request(SyncQueue queue) {
        return new SyncRequest(ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort() + "/"),
                "1", "ann", queue.getContext(), queue);
    }

    List<String> texts(SessionContext context, Integer confirmationVpId) {
        List<String> texts = new ArrayList<String>();
        for (ConfirmationStepEntity step : context.getConfirmationStepDao().findByConfirmationVpId(confirmationVpId)) {
            // Formats each step as "listIndex:step/expectedResult", in the order the DAO returns
            // them.
            texts.add(step.getListIndex() + ":" + step.getStep() + "/" + step.getExpectedResult());
        }
        return texts;
    }

    @Test
    void stepsAreAddedEditedAndDeletedInTheProjectFile() {
        SyncQueue queue = SyncQueue.of(open("p.vpp"));
        SessionContext context = queue.getContext();
        Integer owner = confirmation(context).getVpId();

        // A null last argument appends the step at the end.
        ConfirmationStep first = new ConfirmationStep(owner, "Open page", "Form", null);
        assertTrue(queue.submit(first, request(queue)));
        assertTrue(queue.submit(new ConfirmationStep(owner, "Log in", "Welcome", null), request(queue)));
        // The record exists right after submit, because submit already wrote the step locally.
        Integer firstVpId = first.getRecord().getVpId();
        // Naming the first step's VpId inserts the new step before it, so it takes index 1 and the
        // others move down.
        assertTrue(queue.submit(new ConfirmationStep(owner, "Start", "Browser", firstVpId), request(queue)));
        assertEquals(List.of("1:Start/Browser", "2:Open page/Form", "3:Log in/Welcome"), texts(context, owner));

        assertTrue(queue.submit(new StepUpdate(firstVpId, "Open login page"), request(queue)));
        assertTrue(queue.submit(new ExpectedResultUpdate(firstVpId, "Login form"), request(queue)));
        // Element 1 is list index 2, which now holds both edited texts.
        assertEquals("2:Open login page/Login form", texts(context, owner).get(1));

        assertTrue(queue.submit(new StepDeletion(firstVpId), request(queue)));
        // The remaining steps are renumbered without a gap.
        assertEquals(List.of("1:Start/Browser", "2:Log in/Welcome"), texts(context, owner));
        // Nothing was sent, so all six jobs are still pending: three additions, two edits and one
        // deletion.
        assertEquals(6, queue.getPending().length);
    }

    @Test
    void sentStepKeepsItsLocalKeyAndStoresTheServerId() {
        SyncQueue queue = SyncQueue.of(open("p.vpp"));
        Integer owner = confirmation(queue.getContext()).getVpId();
        ConfirmationStep add = new ConfirmationStep(owner, "Open page", "Form shown", null);
        queue.submit(add, request(queue));
        Integer vpId = add.getRecord().getVpId();

        // send returns the number of jobs delivered, here the single addition.
        assertEquals(1, queue.send(request(queue)));

        // The URI carries the confirmation's server id 7, not its local key; the step text travels
        // as a query parameter, encoded with either + or %20.
        assertTrue(calls.get(0).startsWith("POST /confirmations/7/steps?"), calls.get(0));
        assertTrue(calls.get(0).contains("step=Open+page") || calls.get(0).contains("step=Open%20page"), calls.get(0));
        ConfirmationStepEntity stored = queue.getContext().getConfirmationStepDao().findByVpId(vpId);
        // The step is still found by its local key and now holds the server's answer as its id.
        assertEquals(Integer.valueOf(42), stored.getId());
    }

    @Test
    void refusedTextChangeIsSetBackAndListenersAreTold() {
        SyncQueue queue = SyncQueue.of(open("p.vpp"));
        SessionContext context = queue.getContext();
        Integer owner = confirmation(context).getVpId();
        // The step already has server id 5, which the PUT URI below uses.
        ConfirmationStepEntity step = new ConfirmationStepEntity(5, owner, null, "Old", "Shown", 1);
        context.getConfirmationStepDao().insert(step);
        SyncRequest request = request(queue);
        List<SyncEvent> events = new ArrayList<SyncEvent>();
        // The listener sits only on the request passed to send, so it sees the events of delivery;
        // the cast picks SyncListener as the lambda's target type.
        request.addListener((SyncListener) (event, diff) -> events.add(event));

        queue.submit(new StepUpdate(step.getVpId(), "Accepted"), request(queue));
        queue.send(request);
        assertEquals("Accepted", context.getConfirmationStepDao().findByVpId(step.getVpId()).getStep());
        // An accepted change raises no event.
        assertTrue(events.isEmpty());

        // The next request gets a 500, which the queue treats as a refusal.
        status = 500;
        queue.submit(new StepUpdate(step.getVpId(), "Refused"), request(queue));
        queue.send(request);
        // The second logged call is the refused edit, sent as a PUT with the new text as its body.
        assertEquals("PUT /confirmationsteps/5/step Refused", calls.get(1));
        // The local text goes back to the last accepted value, and listeners receive a single
        // ServerRollback event.
        assertEquals("Accepted", context.getConfirmationStepDao().findByVpId(step.getVpId()).getStep());
        assertEquals(List.of(SyncEvent.ServerRollback), events);
    }

    @Test
    void queuedStepsReplayIntoAnotherStoreUnderTheSameConfirmation() {
        SyncQueue source = SyncQueue.of(open("a.vpp"));
        SyncQueue target = SyncQueue.of(open("b.vpp"));
        // Two other confirmations come first, so the target's confirmation with server id 7 is not
        // its first row.
        confirmation(target.getContext(), 5);
        confirmation(target.getContext(), 6);
        Integer targetOwner = confirmation(target.getContext()).getVpId();
        // The target already has one step, at list index 1, under that confirmation.
        ConfirmationStepEntity other = new ConfirmationStepEntity(9, targetOwner, null, "Existing", "", 1);
        target.getContext().getConfirmationStepDao().insert(other);

        Integer sourceOwner = confirmation(source.getContext()).getVpId();
        source.submit(new ConfirmationStep(sourceOwner, "Open page", "Form", null), request(source));
        source.submit(new ConfirmationStep(null, "Unowned", "", null), request(source));

        // copyTo returns the number of steps copied; the step with a null owner is not counted.
        assertEquals(1, source.copyTo(target, new MapperContext()), "a step without a confirmation is left out");
        // The copied step lands under the target's confirmation with id 7 and is appended after
        // the existing step.
        assertEquals(List.of("1:Existing/", "2:Open page/Form"), texts(target.getContext(), targetOwner));
        // The copy has no server id, because only the local job was replayed.
        assertNull(target.getContext().getConfirmationStepDao().findByConfirmationVpId(targetOwner)[1].getId());
    }
}
