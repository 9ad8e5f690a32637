/*
 * Maps project names to generated UUID ids in creation order. createProject is synchronized, so
 * two threads can't both claim one name.
 */
package app.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.repository.CreateProjectResult;

/**
 * The user's workspace on a server: the projects made in it, by name, with their ids.
 */
public class Workspace {
    private final Map<String, String> projects = new LinkedHashMap<String, String>();

    /** Makes a project of the name; fails when the workspace already holds one of that name. */
    public synchronized CreateProjectResult createProject(String name) {
        // A taken name yields a result with a null id and leaves the map unchanged.
        if (projects.containsKey(name)) {
            return new CreateProjectResult(null);
        }
        String id = UUID.randomUUID().toString();
        projects.put(name, id);
        return new CreateProjectResult(id);
    }

    /** A new id for a project that has no server project of its own yet. */
    public String createTemporaryProjectId() {
        // Not recorded in the map, so it never claims a name; the "temp-" prefix sets it apart
        // from createProject's bare UUIDs.
        return "temp-" + UUID.randomUUID();
    }
}
