/*
 * Stand-in for the team server's task manager and its web map pages (the server is not part of
 * this program): in-memory lists of members, tags, milestones, projects and tasks, served by
 * TeamServer under /taskmanager/, and plain pages for the map editors' paths (*.jsp).
 */
package com.vp.vpserver.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

class TaskManagerState {
	private static final String[] KINDS = {"members", "tags", "milestones", "projects", "tasks"};

	private final ObjectMapper json = new ObjectMapper();
	private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
	private int nextId = 1;

	TaskManagerState() {
		for (String kind : KINDS)
			lists.put(kind, new ArrayList<>());
	}

	/**
	 * Answers GET /taskmanager/KIND with the list (members wrapped as {"members": [...]}) and
	 * POST /taskmanager/KIND, a JSON object, by adding it with a new id when it has none. Returns
	 * the JSON reply, or null for a path it does not serve.
	 */
	String route(String method, String path, String body) throws java.io.IOException {
		String kind = path.substring("/taskmanager/".length());
		List<Map<String, Object>> list = lists.get(kind);
		if (list == null)
			return null;
		if (method.equals("POST")) {
			Map<String, Object> item = json.readValue(body, new TypeReference<Map<String, Object>>() {
			});
			if (!item.containsKey("id"))
				item.put("id", nextId++);
			list.add(item);
			return json.writeValueAsString(item);
		}
		if (kind.equals("members"))
			return json.writeValueAsString(Map.of("members", list));
		return json.writeValueAsString(list);
	}

	/**
	 * A page of a web map editor: names the page and the map that it was asked for, and defines
	 * the page globals that the desktop calls.
	 */
	static String page(String path, String query) {
		return "<html><head><title>" + path.substring(1) + "</title><script>window.vpDesktopPage = true;</script></head>"
				+ "<body><p>" + path.substring(1) + " " + (query == null ? "" : query.replaceAll("session=[^&]*", "session=***"))
				+ "</p></body></html>";
	}
}
