/*
 * Stand-in for the team server (not part of this program): one JDK HTTP server with in-memory
 * state, answering the REST paths that the sync operations call. Any Authorization header is
 * accepted; the log-in (POST /login) accepts every user and answers the permission to create
 * projects. Start: java com.vp.vpserver.standin.TeamServer <port>
 */
package com.vp.vpserver.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vp.vpserver.shared.uexceler.UsedInactiveTagResultDTO;
import com.vp.vpserver.shared.uexceler.UxBranchDTO;
import com.vp.vpserver.shared.uexceler.UxTagDTO;

public class TeamServer {
	private static final Pattern PROJECT = Pattern.compile("/projects/([^/]+)/(tags|used-inactive-tags|milestones|branches)");
	private static final Pattern TAG = Pattern.compile("/tags/(\\d+)(?:/(name|description|color|active|merge/(\\d+)))?");
	private static final Pattern CARD = Pattern.compile("/projects/([^/]+)/cards(?:/([^/]+))?");
	private static final Pattern SHARED = Pattern.compile("/projects/([^/]+)/(file|lock)");
	private static final Pattern STORY = Pattern.compile("/userstories/(\\d+)/(name|description|status|acquire)");

	private final ObjectMapper json = new ObjectMapper();
	private final HttpServer server;
	private final Map<Integer, UxTagDTO> tags = new LinkedHashMap<>();
	/** The project each tag was made in, by tag id. */
	private final Map<Integer, String> tagProjects = new HashMap<>();
	private final List<UxBranchDTO> branches = new ArrayList<>();
	private final Map<String, Map<String, Map<String, Object>>> cards = new HashMap<>();
	private final TaskManagerState taskManager = new TaskManagerState();
	private int nextId = 1;
	/** The committed revisions of each shared project (Base64 text of the project file), and who holds its lock. */
	private final Map<String, List<String>> revisions = new HashMap<>();
	private final Map<String, String> locks = new HashMap<>();
	/** The time each web diagram was last saved on the server, by project and diagram key. */
	private final Map<String, Map<String, Object>> diagramSaves = new HashMap<>();

	public TeamServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.createContext("/processmap/", new ProcessMapRoutes()::handle);
		UxBranchDTO trunk = new UxBranchDTO();
		trunk.setTwId("trunk");
		trunk.setName("Trunk");
		branches.add(trunk);
	}

	public static void main(String[] args) throws IOException {
		TeamServer server = new TeamServer(Integer.parseInt(args[0]));
		server.start();
		System.out.println("Team server on port " + server.getPort());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			synchronized (this) {
				route(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getPath().replaceAll("/+", "/"),
						readBody(exchange));
			}
		} catch (RuntimeException e) {
			reply(exchange, 400, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private void route(HttpExchange exchange, String method, String path, String body) throws IOException {
		Matcher m;
		if ((m = SHARED.matcher(path)).matches()) {
			shared(exchange, method, m.group(1), m.group(2), body);
		} else if ((m = PROJECT.matcher(path)).matches()) {
			String what = m.group(2);
			if (what.equals("tags") && method.equals("GET")) {
				List<UxTagDTO> list = new ArrayList<>();
				for (UxTagDTO tag : tags.values())
					if (m.group(1).equals(tagProjects.get(tag.getTagId())))
						list.add(tag);
				replyJson(exchange, list);
			} else if (what.equals("tags") && method.equals("POST")) {
				UxTagDTO tag = json.readValue(body, UxTagDTO.class);
				tag.setTagId(nextId++);
				tag.setModelId(String.format("tag%013d", tag.getTagId()));
				tags.put(tag.getTagId(), tag);
				tagProjects.put(tag.getTagId(), m.group(1));
				replyJson(exchange, tag);
			} else if (what.equals("used-inactive-tags") && method.equals("GET")) {
				replyJson(exchange, usedInactive(m.group(1)));
			} else if (what.equals("milestones") && method.equals("POST")) {
				Map<String, String> form = parseForm(body);
				Map<String, Object> story = story(Integer.valueOf(form.get("userStoryId")));
				if (story == null) {
					reply(exchange, 404, "text/plain", "No user story " + form.get("userStoryId"));
					return;
				}
				int id = nextId++;
				story.put("taskPoolId", id);
				story.put("modifiedAt", nextModifiedAt(story));
				replyJson(exchange, id);
			} else if (what.equals("branches") && method.equals("GET")) {
				replyJson(exchange, branches);
			} else {
				reply(exchange, 405, "text/plain", method);
			}
		} else if ((m = CARD.matcher(path)).matches()) {
			card(exchange, method, cards.computeIfAbsent(m.group(1), k -> new LinkedHashMap<>()), m.group(2), body);
		} else if ((m = TAG.matcher(path)).matches()) {
			UxTagDTO tag = tags.get(Integer.valueOf(m.group(1)));
			if (tag == null) {
				reply(exchange, 404, "text/plain", "No tag " + m.group(1));
				return;
			}
			String field = m.group(2);
			if (field == null && method.equals("DELETE")) {
				tags.remove(tag.getTagId());
			} else if ("name".equals(field)) {
				tag.setName(text(body));
			} else if ("description".equals(field)) {
				tag.setDescription(text(body));
			} else if ("color".equals(field)) {
				Map<String, String> form = parseForm(body);
				tag.setBgColor(form.get("bgColor"));
				tag.setFgColor(form.get("fgColor"));
			} else if ("active".equals(field)) {
				tag.setInactive(!Boolean.parseBoolean(body.trim()));
			} else if (field != null && field.startsWith("merge/") && tags.containsKey(Integer.valueOf(m.group(3)))) {
				Integer to = Integer.valueOf(m.group(3));
				tags.remove(tag.getTagId());
				for (Map<String, Object> story : stories()) {
					List<Integer> ids = tags(story);
					if (ids.remove(Integer.valueOf(tag.getTagId())) && !ids.contains(to))
						ids.add(to);
				}
			} else {
				reply(exchange, 404, "text/plain", path);
				return;
			}
			reply(exchange, 200, "text/plain", "");
		} else if ((m = STORY.matcher(path)).matches()) {
			Map<String, Object> story = story(Integer.valueOf(m.group(1)));
			if (story == null) {
				reply(exchange, 404, "text/plain", "No user story " + m.group(1));
				return;
			}
			String field = m.group(2);
			if (field.equals("acquire")) {
				String owner = user(exchange);
				story.put("owner", owner);
				story.put("modifiedAt", nextModifiedAt(story));
				reply(exchange, 200, "text/plain", owner);
				return;
			}
			story.put(field, text(body));
			story.put("modifiedAt", nextModifiedAt(story));
			reply(exchange, 200, "text/plain", "");
		} else if (path.startsWith("/taskmanager/")) {
			String answer = taskManager.route(method, path, body);
			reply(exchange, answer == null ? 404 : 200, "application/json", answer == null ? path : answer);
		} else if (path.equals("/projects") && method.equals("GET")) {
			// the shared projects with a committed revision, one id a line
			StringBuilder ids = new StringBuilder();
			for (Map.Entry<String, List<String>> e : revisions.entrySet())
				if (!e.getValue().isEmpty())
					ids.append(e.getKey()).append('\n');
			reply(exchange, 200, "text/plain", ids.toString());
		} else if (path.equals("/webdiagram/details")) {
			// GET answers the diagram's last save ({"modifiedAt": N}), 404 before one; POST, as a
			// diagram page saving it, records a save now and answers the same.
			Map<String, String> query = parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()));
			String key = query.get("project") + "/" + query.get("id");
			Map<String, Object> saved = diagramSaves.get(key);
			if (method.equals("POST"))
				diagramSaves.put(key, saved = Map.of("modifiedAt", Long.parseLong(nextModifiedAt(saved))));
			if (saved != null)
				replyJson(exchange, saved);
			else
				reply(exchange, 404, "text/plain", "No saved diagram " + key);
		} else if (path.equals("/login") && method.equals("POST")) {
			// every user of a basic Authorization header is accepted, and may create projects
			replyJson(exchange, Map.of("user", user(exchange), "createProject", true, "token", java.util.UUID.randomUUID().toString()));
		} else if (path.equals("/session-keys") && method.equals("POST")) {
			reply(exchange, 200, "text/plain", java.util.UUID.randomUUID().toString());
		} else if (path.endsWith(".jsp") && method.equals("GET")) {
			reply(exchange, 200, "text/html", TaskManagerState.page(path, exchange.getRequestURI().getQuery()));
		} else {
			reply(exchange, 404, "text/plain", path);
		}
	}

	/**
	 * The web-model cards of a project: GET lists them; PUT stores one (a JSON object with
	 * "modifiedAt", the time of the copy it was made from), answering 409 when the stored card
	 * was changed since, else the card's new "modifiedAt"; DELETE removes one.
	 */
	@SuppressWarnings("unchecked")
	private void card(HttpExchange exchange, String method, Map<String, Map<String, Object>> project, String id,
			String body) throws IOException {
		if (id == null && method.equals("GET")) {
			replyJson(exchange, new ArrayList<>(project.values()));
		} else if (id != null && method.equals("PUT")) {
			Map<String, Object> card = json.readValue(body, Map.class);
			Map<String, Object> stored = project.get(id);
			Object base = card.get("modifiedAt");
			if (stored != null && !String.valueOf(stored.get("modifiedAt")).equals(String.valueOf(base))) {
				reply(exchange, 409, "text/plain", "Card " + id + " was changed on the server");
				return;
			}
			card.put("modifiedAt", nextModifiedAt(stored));
			project.put(id, card);
			replyJson(exchange, card.get("modifiedAt"));
		} else if (id != null && method.equals("DELETE")) {
			project.remove(id);
			reply(exchange, 200, "text/plain", "");
		} else {
			reply(exchange, 405, "text/plain", method);
		}
	}

	/**
	 * A shared project's file: PUT commits the body as a new revision and answers its number (409
	 * while another user holds the lock); GET answers the latest revision's number, a line break
	 * and its body (0 and nothing before the first commit). Its lock: POST takes it for the user
	 * named in the body and answers "ok", or who holds it; DELETE releases the user's lock.
	 */
	private void shared(HttpExchange exchange, String method, String project, String what, String body) throws IOException {
		List<String> list = revisions.computeIfAbsent(project, k -> new ArrayList<>());
		String holder = locks.get(project);
		if (what.equals("file") && method.equals("PUT")) {
			String user = exchange.getRequestHeaders().getFirst("X-User");
			if (holder != null && !holder.equals(user)) {
				reply(exchange, 409, "text/plain", "locked by " + holder);
				return;
			}
			list.add(body.trim());
			reply(exchange, 200, "text/plain", String.valueOf(list.size()));
		} else if (what.equals("file") && method.equals("GET")) {
			reply(exchange, 200, "text/plain", list.size() + "\n" + (list.isEmpty() ? "" : list.get(list.size() - 1)));
		} else if (what.equals("lock") && method.equals("POST")) {
			String user = body.trim();
			if (holder == null || holder.equals(user)) {
				locks.put(project, user);
				reply(exchange, 200, "text/plain", "ok");
			} else {
				reply(exchange, 200, "text/plain", "locked by " + holder);
			}
		} else if (what.equals("lock") && method.equals("DELETE")) {
			if (body.trim().equals(holder))
				locks.remove(project);
			reply(exchange, 200, "text/plain", "");
		} else {
			reply(exchange, 405, "text/plain", method);
		}
	}

	/**
	 * The user stories: the cards of label "UserStory" that the projects saved, whose card id is
	 * the story's id. The story operations write their fields on the card, a change of the card
	 * (a copy read before it is refused, 409).
	 */
	private List<Map<String, Object>> stories() {
		List<Map<String, Object>> stories = new ArrayList<>();
		for (Map<String, Map<String, Object>> project : cards.values()) {
			for (Map<String, Object> card : project.values()) {
				if ("UserStory".equals(card.get("label")))
					stories.add(card);
			}
		}
		return stories;
	}

	/**
	 * The time of a change of the card: now, and after its last one (a card not stored yet: now).
	 */
	private static String nextModifiedAt(Map<String, Object> stored) {
		return String.valueOf(Math.max(System.currentTimeMillis(),
				stored == null ? 0 : Long.parseLong(String.valueOf(stored.get("modifiedAt"))) + 1));
	}

	/**
	 * The user story of that id, or null when no project saved a story card of that id.
	 */
	private Map<String, Object> story(Integer id) {
		for (Map<String, Object> story : stories()) {
			if (String.valueOf(id).equals(String.valueOf(story.get("cardId"))))
				return story;
		}
		return null;
	}

	/**
	 * The ids of the tags on a story (none until a tag is put on it).
	 */
	@SuppressWarnings("unchecked")
	private static List<Integer> tags(Map<String, Object> story) {
		Object ids = story.get("tags");
		if (!(ids instanceof List))
			story.put("tags", ids = new ArrayList<Integer>());
		return (List<Integer>) ids;
	}

	/**
	 * The project's inactive tags on its stories: all of them, those on stories outside a sprint,
	 * and those on stories of a sprint that is open.
	 */
	private UsedInactiveTagResultDTO usedInactive(String project) {
		List<Integer> all = new ArrayList<>(), notInSprints = new ArrayList<>(), opened = new ArrayList<>();
		for (Map<String, Object> story : cards.getOrDefault(project, Map.of()).values()) {
			for (Integer id : "UserStory".equals(story.get("label")) ? tags(story) : List.<Integer>of()) {
				UxTagDTO tag = tags.get(id);
				if (tag == null || !tag.isInactive() || !project.equals(tagProjects.get(id)))
					continue;
				add(all, id);
				if (story.get("sprint") == null)
					add(notInSprints, id);
				else if (Boolean.TRUE.equals(story.get("sprintOpen")))
					add(opened, id);
			}
		}
		UsedInactiveTagResultDTO result = new UsedInactiveTagResultDTO();
		result.setIncludeAllSprints(all.stream().mapToInt(Integer::intValue).toArray());
		result.setNotInSprints(notInSprints.stream().mapToInt(Integer::intValue).toArray());
		result.setIncludeOpenedSprints(opened.stream().mapToInt(Integer::intValue).toArray());
		return result;
	}

	private static void add(List<Integer> list, Integer id) {
		if (!list.contains(id))
			list.add(id);
	}

	/**
	 * The user name of a basic Authorization header; "user" without one.
	 */
	private static String user(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null && header.startsWith("Basic ")) {
			String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
			return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : pair;
		}
		return "user";
	}

	/**
	 * A text body, sent raw or as a JSON string.
	 */
	private String text(String body) throws IOException {
		String trimmed = body.trim();
		return trimmed.startsWith("\"") ? json.readValue(trimmed, String.class) : body;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private void replyJson(HttpExchange exchange, Object value) throws IOException {
		reply(exchange, 200, "application/json", json.writeValueAsString(value));
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
