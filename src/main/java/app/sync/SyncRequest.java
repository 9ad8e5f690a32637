/*
 * Holds what the remote phase of an operation needs: a path-template target builder, the
 * authorization header, the project id and the store that answers are written to. open() builds
 * one from the settings and a queue. Operations then call the server through target and authorize,
 * wrap their local writes between beginUpdate and endUpdate, and report with complete. The request
 * also collects tracked entries and listeners that operations look up by type.
 */
package app.sync;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;

import app.database.SessionContext;
import app.model.ModelRepository;
import v.model.SyncMethod;

/**
 * The remote phase of queued operations: the team server's address, the project there, the
 * user's authorization, and the local store the answers are written to.
 * <p>
 * open() reads the settings from app/sync/sync.properties, each of which a system property of the
 * same name overrides: sync.server (the server's base address), sync.project (the project id on
 * the server of a project that has none of its own), sync.user and sync.method (the SyncMethod of
 * the project's user stories).
 */
public class SyncRequest implements RecordTracker {
	private final WebTarget root;
	private final String projectId;
	private final String userName;
	private final String authorization;
	/**
	 * Stays Default until setMethod is called. open() always sets it from sync.method.
	 */
	private SyncMethod method = SyncMethod.Default;
	private ModelRepository repository;
	private final SessionContext context;
	private final SyncQueue queue;
	/**
	 * Each operation at most once, in the order their answers were written.
	 */
	private final List<SyncItem> completed = new ArrayList<>();
	private final List<Object> tracked = new ArrayList<>();

	public SyncRequest(WebTarget root, String projectId, String user, SessionContext context, SyncQueue queue) {
		this.root = root;
		this.projectId = projectId;
		this.userName = user;
		// The header is Base64 of the UTF-8 user name followed by a colon, with nothing after it.
		// For user dev this encodes "dev:".
		this.authorization = "Basic "
				+ Base64.getEncoder().encodeToString((user + ":").getBytes(StandardCharsets.UTF_8));
		this.context = context;
		this.queue = queue;
	}

	/**
	 * A request to the server that the settings name, for the queue of a store.
	 */
	public static SyncRequest open(SyncQueue queue) {
		return open(queue, null);
	}

	/**
	 * A request of open(queue) for the operations on a project's model, to the project's own server
	 * project where it has one (else the one sync.project names).
	 */
	public static SyncRequest open(SyncQueue queue, ModelRepository repository) {
		Properties settings = settings();
		// The repository's own server project id wins. A null repository or a null id falls back
		// to sync.project.
		String project = repository == null ? null : repository.getServerProjectId();
		WebTarget root = client().target(settings.getProperty("sync.server"));
		SyncRequest request = new SyncRequest(root, project != null ? project : settings.getProperty("sync.project"),
				settings.getProperty("sync.user"), queue.getContext(), queue);
		request.setMethod(SyncMethod.of(settings.getProperty("sync.method")));
		request.setRepository(repository);
		return request;
	}

	public String getUserName() {
		return userName;
	}

	public SyncMethod getMethod() {
		return method;
	}

	public void setMethod(SyncMethod method) {
		this.method = method;
	}

	/**
	 * The model of the project whose store this request writes, or null.
	 */
	public ModelRepository getRepository() {
		return repository;
	}

	public void setRepository(ModelRepository repository) {
		this.repository = repository;
	}

	/**
	 * The one client of the requests open makes, made at the first call.
	 */
	private static synchronized Client client() {
		// Synchronized, so concurrent first calls still create only one client.
		if (client == null)
			client = ClientBuilder.newClient();
		return client;
	}

	private static Client client;

	/**
	 * The sync settings: the shipped ones, overridden by system properties.
	 */
	public static Properties settings() {
		Properties settings = new Properties();
		// The name resolves against this class's package. A missing file gives empty settings, so
		// every getProperty returns null.
		try (InputStream in = SyncRequest.class.getResourceAsStream("sync.properties")) {
			if (in != null)
				settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Only names present in the file can be overridden. For example, with sync.user=dev in the
		// file and -Dsync.user=ops, the value is ops; a system property the file lacks is ignored.
		for (String name : settings.stringPropertyNames())
			settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
		return settings;
	}

	/**
	 * The target of a path template whose {0}, {1}... are the arguments, written as plain text.
	 */
	public WebTarget target(String path, Object... args) {
		// Each argument is turned into plain text first, so MessageFormat does not apply number
		// formatting. For example, 12345 stays "12345" rather than a locale form like "12,345",
		// and null becomes "null".
		Object[] text = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			text[i] = String.valueOf(args[i]);
		return root.path(MessageFormat.format(path, text));
	}

	public WebTarget targetWithIds(String path, Integer[] ids) {
		// The cast passes the ids as the argument array itself. For example, "items/{0}/links/{1}"
		// with [4, 9] gives items/4/links/9.
		return target(path, (Object[]) ids);
	}

	/**
	 * The builder with the user's authorization.
	 */
	public Invocation.Builder authorize(Invocation.Builder builder) {
		return builder.header("Authorization", authorization);
	}

	public String getProjectId() {
		return projectId;
	}

	public SessionContext getContext() {
		return context;
	}

	/**
	 * Begins writing an answer to the store: the writes until endUpdate go in one unit of work.
	 */
	public void beginUpdate() {
		try {
			// Must be paired with endUpdate, which commits the work. A SQL failure surfaces as
			// IllegalStateException.
			context.getDatabase().beginWork();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void endUpdate() {
		try {
			context.getDatabase().commitWork();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Marks an operation's answer written.
	 */
	public void complete(SyncItem item) {
		// Compared with equals, so reporting the same operation twice keeps one entry.
		if (!completed.contains(item))
			completed.add(item);
	}

	/**
	 * The queue this request sends.
	 */
	public SyncQueue factory() {
		return queue;
	}

	@Override
	public void track(Object entry) {
		// Kept in order; duplicates are allowed.
		tracked.add(entry);
	}

	private final List<Object> listeners = new ArrayList<>();

	/**
	 * Adds a listener to be told of what this request changes locally (see getListeners).
	 */
	public void addListener(Object listener) {
		listeners.add(listener);
	}

	/**
	 * The listeners added to this request that are of the given type, in the order added.
	 */
	public <T> List<T> getListeners(Class<T> type) {
		// Returns a fresh list, so listeners added later do not appear in it.
		List<T> found = new ArrayList<>();
		for (Object listener : listeners)
			if (type.isInstance(listener))
				found.add(type.cast(listener));
		return found;
	}
}
