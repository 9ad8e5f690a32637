/*
 * Keeps web-model cards in step between the project and a team server. Every public save funnels
 * into the private save. For a project with a server id, it sends each card through send, as a PUT
 * of toMap's nested JSON or as a DELETE, to the target that cards builds from the "sync.server"
 * setting. It then stamps the card's modifiedAt column with the server's answer or the local
 * clock. refresh goes the other way: it GETs the server's list, and apply writes each card onto
 * the local card of the same id, which findCard locates, recursing into the nested "cards" lists.
 */
package app.welbevia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.diagram.DiagramResolver;
import app.model.CardHolder;
import app.model.ModelRepository;
import app.sync.SyncRequest;

/**
 * Saves web-model cards. The cards are elements of the project and are kept with it; a project on
 * the team server (one with a server project id) also sends each saved card, with the cards of its
 * composite models, to the server at the "sync.server" setting, and deletes the cards deleted
 * here. The server refuses a card that was changed there since this copy was read: the result then
 * asks for a {@link #refresh}, which reads the server's cards into the project.
 */
public final class SyncService
{
    /** The column holding when a card was last saved (epoch milliseconds). */
    static final String modifiedAtColumn = "modifiedAt";

    /**
     * One shared mapper writes the PUT bodies and reads both the stamps and the card lists.
     */
    private static final ObjectMapper json = new ObjectMapper();
    /**
     * Created lazily by client() and then reused for every request, so all calls share one JAX-RS
     * client.
     */
    private static Client client;

    private SyncService()
    {
    }

    /** Saves one card; a deleted card is deleted on the server. */
    public static SyncResult save(ModelRepository repository, CardHolder holder)
    {
        // A single card takes the same path as a batch of one, with no field names.
        return save(repository, new CardHolder[] {holder}, new String[0]);
    }

    /** Saves the cards; the deleted ones are deleted on the server. */
    public static SyncResult save(ModelRepository repository, CardHolder[] holders)
    {
        return save(repository, holders, new String[0]);
    }

    /**
     * Saves one card of which the named fields changed (none named: the whole card); the server
     * is sent the whole card.
     */
    public static SyncResult save(ModelRepository repository, CardHolder holder, String... names)
    {
        return save(repository, new CardHolder[] {holder}, names);
    }

    /**
     * Works card by card and stops at the first card that is null, conflicts, is refused or cannot
     * be sent. Cards handled before that keep their new stamp, and later cards are never touched.
     * With three cards where the second gets 409, the first is sent and stamped, the result asks
     * for a refresh, and the third is not sent.
     */
    private static SyncResult save(ModelRepository repository, CardHolder[] holders, String[] names)
    {
        // Read once for the whole batch; null means a local-only project, where no request is made
        // and each card gets the local clock as its stamp.
        String projectId = repository.getServerProjectId();
        for (CardHolder holder : holders) {
            if (holder == null)
                return SyncResult.rejected("The web model has no card.");
            // The fallback stamp, replaced by the server's answer when the card went to the
            // server.
            String stamp = String.valueOf(System.currentTimeMillis());
            if (projectId != null) {
                try {
                    Response response = send(projectId, holder);
                    try {
                        // 409 Conflict is the server refusing a stale copy; it becomes
                        // needsRefresh rather than a plain rejection, so the caller can offer
                        // refresh.
                        if (response.getStatus() == Response.Status.CONFLICT.getStatusCode())
                            return SyncResult.needsRefresh("Card " + holder.getCardId() + " was changed on the team server.");
                        // Any other status than 200, such as 404 or 500, is reported together with
                        // the server's response body.
                        if (response.getStatus() != Response.Status.OK.getStatusCode())
                            return SyncResult.rejected("The team server refused card " + holder.getCardId() + ": "
                                + response.getStatus() + " " + response.readEntity(String.class));
                        // A deleted card's answer is not read. For a saved card the body is a JSON
                        // string, so readValue with String.class strips the quotes: the body "42"
                        // yields the stamp 42.
                        if (!holder.isDeleted())
                            stamp = json.readValue(response.readEntity(String.class), String.class);
                    } finally {
                        // In finally, so the response is closed on every path, including the early
                        // conflict and refusal returns.
                        response.close();
                    }
                } catch (ProcessingException | java.io.IOException e) {
                    // Reached for transport failures of the client and for JSON errors in writing
                    // the body or parsing the stamp; the message names the configured server
                    // address.
                    return SyncResult.rejected("Cannot reach the team server at " + serverUrl() + ": " + e.getMessage());
                }
            }
            // Only live cards are stamped; a deleted card's stamp is dropped.
            if (!holder.isDeleted())
                holder.setModelPropertyAsString(modifiedAtColumn, stamp);
        }
        return SyncResult.saved();
    }

    /** PUT of the card (or DELETE of a deleted card) to the server's cards of the project. */
    private static Response send(String projectId, CardHolder holder) throws java.io.IOException
    {
        // The card id is the last path segment, giving
        // <server>/projects/<projectId>/cards/<cardId>.
        WebTarget target = cards(projectId).path(holder.getCardId());
        if (holder.isDeleted())
            return target.request().delete();
        // The body is toMap's nested map serialized to JSON text and sent as application/json.
        return target.request().put(Entity.entity(json.writeValueAsString(toMap(holder)), MediaType.APPLICATION_JSON));
    }

    /** The card's fields, with "cards" holding those of its composites' cards. */
    private static Map<String, Object> toMap(CardHolder holder)
    {
        // A linked map keeps the card's property order in the JSON.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Every holder passed here must also be a ModelElement, or the cast throws
        // ClassCastException.
        for (String name : ((ModelElement) holder).getPropertyNames())
            map.put(name, holder.getModelPropertyAsString(name));
        // Put after the properties, so a property that is itself called "name" is overwritten by
        // getName().
        map.put("name", holder.getName());
        List<Map<String, Object>> inner = new ArrayList<Map<String, Object>>();
        // Recurses into each composite's cards, so the JSON nests as deep as the model does; a
        // card with no composites still gets "cards": [].
        for (CardHolder card : holder.getCards())
            inner.add(toMap(card));
        map.put("cards", inner);
        return map;
    }

    /**
     * Reads the team server's cards of the project into the project's cards of the same id (with
     * their composites' cards). Nothing for a project that is not on the server; false when the
     * server cannot be read.
     */
    public static boolean refresh(ModelRepository repository)
    {
        String projectId = repository.getServerProjectId();
        // A local-only project has nothing to refresh, which counts as success.
        if (projectId == null)
            return true;
        List<Map<String, Object>> cards;
        try {
            // get(String.class) throws WebApplicationException for a non-2xx answer, which is
            // caught below with transport and parse errors.
            String body = cards(projectId).request(MediaType.APPLICATION_JSON).get(String.class);
            // The anonymous TypeReference keeps the generic list type, so Jackson builds one map
            // per card.
            cards = json.readValue(body, new TypeReference<List<Map<String, Object>>>() { });
        } catch (ProcessingException | javax.ws.rs.WebApplicationException | java.io.IOException e) {
            app.support.ErrorLogger.log("Cannot refresh the web-model cards from " + serverUrl(), e);
            // No local card has changed at this point, because the whole list is read and parsed
            // before any card is applied.
            return false;
        }
        // Top-level cards are searched only among the direct children of the first resolved
        // diagram element.
        DiagramElement store = DiagramResolver.resolve(repository).first;
        for (Map<String, Object> card : cards) {
            // Ids are compared as text, so a numeric id 7 in the JSON matches a local id "7"; a
            // card without an id is looked up as "null".
            CardHolder local = findCard(store, String.valueOf(card.get(CardHolder.cardIdColumn)));
            // Server cards with no local counterpart are skipped, not created.
            if (local != null)
                apply(local, card);
        }
        return true;
    }

    /**
     * Copies a server card onto a local one. Every key except "cards" becomes a property, "name"
     * goes through setName, and nested cards are matched by id among the local card's children and
     * applied recursively.
     */
    @SuppressWarnings("unchecked")
    private static void apply(CardHolder local, Map<String, Object> card)
    {
        for (Map.Entry<String, Object> field : card.entrySet()) {
            if (field.getKey().equals("cards"))
                continue;
            // JSON null stays null; numbers and booleans become their text, so true becomes
            // "true".
            String value = field.getValue() == null ? null : String.valueOf(field.getValue());
            if (field.getKey().equals("name"))
                local.setName(value);
            else
                local.setModelPropertyAsString(field.getKey(), value);
        }
        Object inner = card.get("cards");
        // Anything but a list under "cards", or no such key, leaves the local children untouched.
        if (inner instanceof List) {
            for (Map<String, Object> innerCard : (List<Map<String, Object>>) inner) {
                CardHolder innerLocal = findCard(local, String.valueOf(innerCard.get(CardHolder.cardIdColumn)));
                if (innerLocal != null)
                    apply(innerLocal, innerCard);
            }
        }
    }

    /**
     * Linear search among the direct children of the card model type; the first match wins, and
     * the result is null when none matches.
     */
    private static CardHolder findCard(DiagramElement parent, String cardId)
    {
        for (DiagramElement element : parent.toChildrenArray(CardHolder.modelType)) {
            if (cardId.equals(((CardHolder) element).getCardId()))
                return (CardHolder) element;
        }
        return null;
    }

    private static WebTarget cards(String projectId)
    {
        return client().target(serverUrl()).path("projects").path(projectId).path("cards");
    }

    /**
     * Read on every call, so a changed setting applies to the next request; null when the setting
     * is absent.
     */
    private static String serverUrl()
    {
        Properties settings = SyncRequest.settings();
        return settings.getProperty("sync.server");
    }

    /**
     * synchronized so that concurrent first calls create only one client.
     */
    private static synchronized Client client()
    {
        if (client == null)
            client = ClientBuilder.newClient();
        return client;
    }
}
