/*
 * Reads the team server's process-map REST resources through one lazily built JAX-RS client. Every
 * query builds its target afresh from ServerUrls.resolve(null) under processmap/process-types,
 * then appends the type id and a sub-resource. A 404 answers null without logging, and a
 * processing failure such as an unreachable host is logged and answers null. Other HTTP error
 * statuses are not caught here.
 */
package app.catalog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessTypeDTO;

import app.support.ErrorLogger;
import app.teamwork.ServerUrls;

/**
 * The process types of the team server's process-map service, with their processes and the
 * template file of each type. The server is the one ServerUrls names; while it cannot be reached
 * each query answers null (the failure is logged).
 */
public final class ProcessCatalog {
    private static Client client;

    private ProcessCatalog() {
    }

    /**
     * Synchronized so that concurrent first calls create only one client; the base URL is resolved
     * on every call, so a changed server address takes effect on the next query.
     */
    private static synchronized WebTarget target() {
        if (client == null) {
            client = ClientBuilder.newClient();
        }
        return client.target(ServerUrls.resolve(null)).path("processmap").path("process-types");
    }

    /**
     * Returns the process types on the server, or null.
     */
    public static VpProcessTypeDTO[] getTypes() {
        try {
            return target().request(MediaType.APPLICATION_JSON).get(VpProcessTypeDTO[].class);
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }

    /**
     * Downloads the template file of the process type into a temporary file and returns it, or
     * null when the server has none.
     */
    public static File getTypeFile(String processTypeId) {
        // A null id answers null without any request.
        if (processTypeId == null) {
            return null;
        }
        try (InputStream in = target().path(processTypeId).path("file")
                .request(MediaType.APPLICATION_OCTET_STREAM).get(InputStream.class)) {
            // createTempFile already creates the empty file, so the copy must replace it; without
            // REPLACE_EXISTING, Files.copy would fail on the existing file.
            File file = File.createTempFile("process-type-", ".vpp");
            // The file is removed when the JVM exits, so callers must use or copy it before then.
            file.deleteOnExit();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException | java.io.IOException e) {
            ErrorLogger.log("The process type file cannot be read", e);
            return null;
        }
    }

    /**
     * Returns the processes of the process type, or null when the server has no such type.
     */
    public static VpProcessDTO[] getProcesses(String typeId) {
        if (typeId == null) {
            return null;
        }
        try {
            // For type id t1 the request goes to .../processmap/process-types/t1/processes.
            return target().path(typeId).path("processes").request(MediaType.APPLICATION_JSON).get(VpProcessDTO[].class);
        } catch (NotFoundException e) {
            return null;
        } catch (ProcessingException e) {
            ErrorLogger.log("The process-map server cannot be reached", e);
            return null;
        }
    }
}
