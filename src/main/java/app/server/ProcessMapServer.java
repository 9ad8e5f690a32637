/*
 * Queries the team server's process-map REST paths with one shared JAX-RS client, made on the
 * first query. Each target is the address ServerUrls.resolve(null) gives, then "processmap", then
 * the query's path, and the JSON answer is read into DTO arrays or a map. A ProcessingException,
 * as when the server can't be reached, is logged and turns into null. Where caught, a 404
 * (NotFoundException) turns into null without logging. Other error statuses are not caught and
 * reach the caller.
 */
package app.server;

import java.util.LinkedHashMap;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.support.ErrorLogger;
import app.teamwork.ServerUrls;

/**
 * The process-map service of the team server: its process projects, their processes and the
 * trapezoid maps of a process type. The server is the one ServerUrls names; while it cannot be
 * reached each query answers null (the failure is logged).
 */
public final class ProcessMapServer
{
    private static Client client;

    private ProcessMapServer()
    {
    }

    /**
     * Synchronized so that concurrent first calls create only one client. The base address is
     * resolved again on every query.
     */
    private static synchronized WebTarget target(String path)
    {
        if (client == null)
            client = ClientBuilder.newClient();
        return client.target(ServerUrls.resolve(null)).path("processmap").path(path);
    }

    /** The process projects on the server, or null. */
    public static VpProcessProjectDTO[] getProjects()
    {
        try {
            // A 404 is not caught here and reaches the caller, unlike in the find queries.
            return target("projects").request(MediaType.APPLICATION_JSON).get(VpProcessProjectDTO[].class);
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }

    /** The process project of the id, or null when the server has none. */
    public static VpProcessProjectDTO findProject(String projectId)
    {
        // A null id is answered with null without sending any request.
        if (projectId == null)
            return null;
        try {
            return target("projects").path(projectId).request(MediaType.APPLICATION_JSON).get(VpProcessProjectDTO.class);
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }

    /** The processes of the project, or null when the server has no such project. */
    public static VpProcessDTO[] findProcesses(String projectId)
    {
        try {
            return target("projects").path(projectId).path("processes").request(MediaType.APPLICATION_JSON).get(VpProcessDTO[].class);
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }

    /** The trapezoids of the process type, each name to its open parameters, or null when it has none. */
    public static LinkedHashMap findTrapezoids(String processTypeId)
    {
        try {
            // Read as a raw LinkedHashMap, so callers cast the names and parameters themselves.
            return target("process-types").path(processTypeId).path("trapezoids").request(MediaType.APPLICATION_JSON).get(LinkedHashMap.class);
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }
}
