/*
 * Runs each test against a TeamServer started on a free port, with the sync.server system property
 * pointing at it, and a project saved under a temporary folder. Models are created in edit
 * sessions, saved with WebModelStore or updated through WebModelJobs. They are checked both on the
 * CardHolder children of the project's resolved diagram and, when a server project id is set, on
 * the server's card list fetched as JSON. SyncResult reports each outcome through hasError,
 * isRejected, needsRefresh and getDetails, and SyncResult.none() is the shared result returned
 * when there is nothing to do.
 */
package app.welbevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.standin.TeamServer;

import app.datatable.DiagramElement;
import app.datatable.Task;
import app.datatable.TaskStage;
import app.datatable.TaskStageField;
import app.datatable.UserStory;
import app.datatable.UserStoryField;
import app.datatable.UxStatusField;
import app.diagram.DiagramResolver;
import app.edit.EditSession;
import app.model.CardHolder;
import app.model.ModelRepository;

/** Web models saved as their cards, kept in the project and on the team server, updated field by field, deleted. */
class WebModelStoreTest
{
    @TempDir
    File dir;

    TeamServer server;
    ModelRepository project;

    @BeforeEach
    void start() throws Exception
    {
        // Port 0 lets the server bind any free port, read back through getPort.
        this.server = new TeamServer(0);
        this.server.start();
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
        this.project = new ModelRepository();
        // Saving first gives the project a file, which the later save and reopen rely on.
        this.project.saveAs(new File(this.dir, "p.vpp"));
    }

    @AfterEach
    void stop()
    {
        this.server.stop();
        // Clearing the property keeps one test's server address from leaking into others.
        System.clearProperty("sync.server");
    }

    DiagramElement create(String type, String name)
    {
        EditSession session = this.project.getEditSession();
        session.begin();
        // The commit runs in finally so the session is closed even when creation throws.
        try {
            return this.project.createNamedElement(type, name);
        } finally {
            session.commit();
        }
    }

    CardHolder[] cards(ModelRepository repository)
    {
        // The children of CardHolder type are copied into a typed array in their child order.
        DiagramElement[] children = DiagramResolver.resolve(repository).first.toChildrenArray(CardHolder.modelType);
        CardHolder[] cards = new CardHolder[children.length];
        System.arraycopy(children, 0, cards, 0, children.length);
        return cards;
    }

    List<Map<String, Object>> serverCards()
    {
        // Project id 7 matches the setServerProjectId("7") calls in the tests that check the
        // server.
        return ClientBuilder.newClient().target("http://localhost:" + this.server.getPort() + "/projects/7/cards")
            .request(MediaType.APPLICATION_JSON).get(new GenericType<List<Map<String, Object>>>() { });
    }

    @Test
    void webModelsAreSavedAsCardsKeptInTheProjectAndReadBack() throws Exception
    {
        WebModel activity = (WebModel) create("UserActivity", "Shop");
        WebModel epic = (WebModel) create("Epic", "Checkout");
        WebModel story = (WebModel) create("UserStory", "Pay by card");
        Task task = (Task) create("TmTask", "Build form");
        WebModel milestone = (WebModel) create("TmMilestone", "Release 1");
        TaskStage stage = task.getStage();

        for (WebModel model : new WebModel[] {activity, epic, story, milestone})
            assertFalse(WebModelStore.saveWebModel(model).hasError());
        // A task stage is a composite; saving it creates the task's card with the stage's card
        // inside it.
        assertFalse(WebModelStore.saveWebModel(stage).hasError());

        CardHolder[] cards = cards(this.project);
        // Five cards: the four models, plus the task's card that holds the stage's card.
        assertEquals(5, cards.length);
        assertEquals("1", cards[0].getCardId());
        // The first card's id "1" matches the position stored on the activity.
        assertEquals(1, activity.getPosition());
        assertEquals("1", cards[0].getModelPropertyAsString("cardType"));
        assertEquals("3", cards[1].getModelPropertyAsString("cardType"));
        assertEquals("Pay by card", cards[2].getName());
        assertNull(cards[2].getModelPropertyAsString("cardType"));
        // the stage, a composite, is saved through its task's card, which holds the stage's card
        CardHolder taskCard = cards[4];
        assertEquals("TmTask", taskCard.getLabel());
        assertEquals(1, taskCard.getCards().length);
        assertEquals(task.getPosition() + "_0", taskCard.getCards()[0].getCardId());
        // a task without subject gets one when saved
        assertFalse(WebModelStore.saveWebModel(task).hasError());
        assertEquals("Task", stage.getSubject());
        assertEquals(5, cards(this.project).length);

        this.project.save();
        // After saving and reopening, saving the same models again must find their existing cards
        // instead of adding new ones.
        ModelRepository reopened = ModelRepository.open(this.project.getFile());
        assertEquals(5, cards(reopened).length);
        WebModel again = (WebModel) reopened.findById(story.getId());
        assertFalse(WebModelStore.saveWebModel(again).hasError());
        TaskStage stageAgain = (TaskStage) reopened.findById(stage.getId());
        assertFalse(WebModelStore.saveWebModel(stageAgain).hasError());
        assertEquals(5, cards(reopened).length, "the saved models find their cards again");
        assertEquals(1, cards(reopened)[4].getCards().length);
    }

    @Test
    void eachFieldKindIsUpdatedOnTheCardThenOnTheModel() throws Exception
    {
        UserStory story = (UserStory) create("UserStory", "Login");
        Task task = (Task) create("TmTask", "Form");
        TaskStage stage = task.getStage();
        WebModel status = (WebModel) create("UxUserStoryStatus", "Open");
        assertFalse(WebModelStore.saveWebModel(story).hasError());

        // updateField takes every field kind as a string: name, HTML text, boolean, id, hex colour
        // and date.
        assertFalse(WebModelJobs.updateField(story, UserStoryField.name, "Sign in").hasError());
        assertFalse(WebModelJobs.updateField(story, UserStoryField.description, "<p>As a <b>user</b></p>").hasError());
        assertFalse(WebModelJobs.updateField(story, UserStoryField.backlog, "true").hasError());
        assertFalse(WebModelJobs.updateField(story, UserStoryField.userStoryId, "US-1").hasError());
        assertFalse(WebModelJobs.updateField(status, UxStatusField.bgColor, "#ff8800").hasError());
        assertFalse(WebModelJobs.updateField(stage, TaskStageField.dueDate, "2026-12-24").hasError());

        CardHolder card = WebModelStore.resolveCardHolder(story);
        assertEquals("Sign in", card.getName());
        // A name update also sets the model's nickname.
        assertEquals("Sign in", story.getNickname());
        assertEquals("<p>As a <b>user</b></p>", card.getModelPropertyAsString(CardHolder.descriptionColumn));
        // The card keeps the HTML description, while the model's brief description holds the text
        // with its tags removed.
        assertEquals("As a user", story.getModelPropertyAsString("briefDescription"));
        assertEquals("true", card.getModelPropertyAsString(UserStoryField.backlog.getColumnName()));
        assertEquals("US-1", card.getModelPropertyAsString(UserStoryField.userStoryId.getColumnName()));
        assertEquals(new Color(0xff8800), app.team.ModelFields.getColorField(WebModelStore.resolveCardHolder(status), UxStatusField.bgColor));
        CardHolder stageCard = WebModelStore.resolveCardHolder(stage);
        // The stage's card has the task's card as its parent.
        assertSame(WebModelStore.resolveCardHolder(task), stageCard.getParent());
        assertNotNull(stageCard.getModelPropertyAsString(TaskStageField.dueDate.getColumnName()));
        assertNotNull(app.team.ModelFields.getDateField(stage, TaskStageField.dueDate));

        // unchanged values are not saved
        assertSame(SyncResult.none(), WebModelStore.updateName(story, "Sign in"));
        assertSame(SyncResult.none(), WebModelStore.updateBooleanField(story, UserStoryField.backlog, Boolean.TRUE, Boolean.TRUE));
    }

    @Test
    void aWebModelWithoutItsCardIsRejected()
    {
        WebModel status = (WebModel) create("UxUserStoryStatus", "Open");
        Task task = (Task) create("TmTask", "Form");
        EditSession session = this.project.getEditSession();
        session.begin();
        // Positions 5 and 6 are set without saving, so they point at cards that do not exist.
        status.setPosition(5);
        task.setPosition(6);
        session.commit();
        // its own card, and a composite's card in its owner's
        for (SyncResult result : new SyncResult[] {WebModelJobs.updateField(status, UxStatusField.bgColor, "#ff8800"),
            WebModelJobs.updateField(task.getStage(), TaskStageField.dueDate, "2026-12-24")})
            assertEquals("The web model has no card.", result.getDetails());
        // A rejected update leaves the model's colour unset.
        assertNull(app.team.ModelFields.getColorField(status, UxStatusField.bgColor));
    }

    @Test
    void aCardChangedOnTheServerIsRefreshedAndTheUpdateRetried() throws Exception
    {
        // With a server project id set, saves are also sent to the team server.
        this.project.setServerProjectId("7");
        UserStory story = (UserStory) create("UserStory", "Login");
        assertFalse(WebModelStore.saveWebModel(story).hasError());
        Map<String, Object> onServer = serverCards().get(0);
        assertEquals("Login", onServer.get("name"));

        // another client changes the card on the server
        onServer.put("name", "Log on");
        onServer.put("risk", "3");
        String id = String.valueOf(onServer.get("cardId"));
        ClientBuilder.newClient().target("http://localhost:" + this.server.getPort() + "/projects/7/cards/" + id).request()
            .put(Entity.entity(new ObjectMapper().writeValueAsString(onServer), MediaType.APPLICATION_JSON)).close();

        // The update must notice the stale card, read it again from the server and retry: the
        // server's risk value then shows locally, the new description reaches both sides, and
        // modifiedAt is copied onto the story.
        SyncResult result = WebModelStore.updateDescription(story, "Sign in first");
        assertFalse(result.hasError(), String.valueOf(result));
        CardHolder card = WebModelStore.resolveCardHolder(story);
        assertEquals("3", card.getModelPropertyAsString("risk"), "the card was read from the server");
        assertEquals("Sign in first", card.getModelPropertyAsString(CardHolder.descriptionColumn));
        assertEquals("Sign in first", serverCards().get(0).get("description"));
        assertEquals(card.getModelPropertyAsString("modifiedAt"), story.getModelPropertyAsString("modifiedAt"));
    }

    @Test
    void deletesCardsOfCompositesThroughTheirOwnerAndOthersOnTheirOwn()
    {
        this.project.setServerProjectId("7");
        Task task = (Task) create("TmTask", "Form");
        TaskStage stage = task.getStage();
        WebModel activity = (WebModel) create("UserActivity", "Shop");
        WebModel epic = (WebModel) create("Epic", "Checkout");
        for (WebModel model : new WebModel[] {stage, activity, epic})
            assertFalse(WebModelStore.saveWebModel(model).hasError());
        assertEquals(3, serverCards().size());

        // The stage is deleted through its task's card, which stays with no inner cards; the
        // activity and epic cards are deleted on their own.
        assertFalse(WebModelStore.deleteWebModels(stage, activity, epic).hasError());
        CardHolder[] cards = cards(this.project);
        assertEquals(1, cards.length);
        assertEquals(0, cards[0].getCards().length);
        List<Map<String, Object>> left = serverCards();
        assertEquals(1, left.size());
        assertEquals(List.of(), left.get(0).get("cards"));
        // Deleting no models does nothing and returns the shared empty result.
        assertSame(SyncResult.none(), WebModelStore.deleteWebModels());
    }

    @Test
    void aServerThatCannotBeReachedRejectsTheSave() throws Exception
    {
        int port;
        // The socket is opened and closed only to obtain a port that nothing listens on
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Overrides the address set in start; stop clears it again.
        System.setProperty("sync.server", "http://localhost:" + port + "/");
        this.project.setServerProjectId("7");
        WebModel activity = (WebModel) create("UserActivity", "Shop");
        SyncResult result = WebModelStore.saveWebModel(activity);
        assertTrue(result.hasError());
        // An unreachable server rejects the save but does not ask for a refresh.
        assertTrue(result.isRejected());
        assertFalse(result.needsRefresh());
        assertTrue(result.getDetails().startsWith("Cannot reach the team server"), result.getDetails());
    }
}
