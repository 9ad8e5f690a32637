/*
 * Stand-in for the process-map part of the team server (not part of this program): in-memory
 * process projects, their processes and the trapezoid maps of process types, answered as JSON.
 * GET  /processmap/projects                      the projects
 * POST /processmap/projects                      adds a project (VpProcessProjectDTO body)
 * GET  /processmap/projects/{id}                 one project, 404 when unknown
 * GET  /processmap/projects/{id}/processes       the project's processes
 * POST /processmap/projects/{id}/processes       adds a process (VpProcessDTO body)
 * GET  /processmap/process-types/{id}/trapezoids the type's trapezoids: name to open parameters
 * PUT  /processmap/process-types/{id}/trapezoids sets them (JSON object body)
 * GET  /processmap/process-types                 the process types
 * POST /processmap/process-types                 adds a process type (VpProcessTypeDTO body)
 * GET  /processmap/process-types/{id}/processes  the type's processes, 404 for an unknown type
 * POST /processmap/process-types/{id}/processes  adds a process (VpProcessDTO body)
 * GET  /processmap/process-types/{id}/file       the type's template file, 404 when it has none
 * PUT  /processmap/process-types/{id}/file       sets it (the file's bytes)
 */
package com.vp.vpserver.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;
import com.vp.vpserver.shared.processmap.VpProcessTypeDTO;

class ProcessMapRoutes {
	private final ObjectMapper json = new ObjectMapper();
	private final Map<String, VpProcessProjectDTO> projects = new LinkedHashMap<>();
	private final Map<String, List<VpProcessDTO>> processes = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> trapezoids = new LinkedHashMap<>();
	private final Map<String, VpProcessTypeDTO> types = new LinkedHashMap<>();
	private final Map<String, List<VpProcessDTO>> typeProcesses = new LinkedHashMap<>();
	private final Map<String, byte[]> typeFiles = new LinkedHashMap<>();

	synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String[] path = exchange.getRequestURI().getPath().replaceAll("/+", "/").split("/");
			String method = exchange.getRequestMethod();
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			Object answer = null;
			if (path.length == 3 && path[2].equals("projects")) {
				if (method.equals("POST")) {
					VpProcessProjectDTO project = json.readValue(body, VpProcessProjectDTO.class);
					projects.put(project.getProjectId(), project);
					answer = project;
				} else {
					answer = projects.values();
				}
			} else if (path.length == 4 && path[2].equals("projects")) {
				answer = projects.get(path[3]);
			} else if (path.length == 5 && path[2].equals("projects") && path[4].equals("processes")
					&& projects.containsKey(path[3])) {
				List<VpProcessDTO> list = processes.computeIfAbsent(path[3], k -> new ArrayList<>());
				if (method.equals("POST")) {
					VpProcessDTO process = json.readValue(body, VpProcessDTO.class);
					list.add(process);
					answer = process;
				} else {
					answer = list;
				}
			} else if (path.length == 5 && path[2].equals("process-types") && path[4].equals("trapezoids")) {
				if (method.equals("PUT")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = json.readValue(body, LinkedHashMap.class);
					trapezoids.put(path[3], map);
				}
				answer = trapezoids.get(path[3]);
			} else if (path.length == 3 && path[2].equals("process-types")) {
				if (method.equals("POST")) {
					VpProcessTypeDTO type = json.readValue(body, VpProcessTypeDTO.class);
					types.put(type.getId(), type);
					answer = type;
				} else {
					answer = types.values();
				}
			} else if (path.length == 5 && path[2].equals("process-types") && path[4].equals("processes")
					&& types.containsKey(path[3])) {
				List<VpProcessDTO> list = typeProcesses.computeIfAbsent(path[3], k -> new ArrayList<>());
				if (method.equals("POST"))
					list.add(json.readValue(body, VpProcessDTO.class));
				answer = list;
			} else if (path.length == 5 && path[2].equals("process-types") && path[4].equals("file")) {
				if (method.equals("PUT"))
					typeFiles.put(path[3], body);
				if (typeFiles.containsKey(path[3])) {
					reply(exchange, 200, typeFiles.get(path[3]), "application/octet-stream");
					return;
				}
			}
			if (answer == null) {
				reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
			} else {
				reply(exchange, 200, json.writeValueAsBytes(answer), "application/json");
			}
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
