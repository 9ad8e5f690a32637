/*
 * Pairs a process map with its owner as a value object. Its static helpers read the shipped
 * process maps from process-maps.properties next to this class on every call and look one up by
 * id. They also give a project's server id and pick the export data file through an
 * ExportFileProvider.
 */
package app.architecture;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.datatable.Diagram;
import app.model.ModelRepository;

/**
 * A process definition: a process map and whose it is. Its statics list the process maps shipped
 * with the application (process-maps.properties, in order), give a project's id on the server, and
 * create the data file of a process export.
 */
public class ExportFileCreator
{
    private final ProcessMapInfo process;
    private final ProcessOwner owner;

    public ExportFileCreator(ProcessMapInfo process, ProcessOwner owner)
    {
        this.process = process;
        this.owner = owner;
    }

    public ProcessMapInfo getProcessMapInfo()
    {
        return this.process;
    }

    public ProcessOwner getOwner()
    {
        return this.owner;
    }

    /** Two definitions are equal when they name the same process map with the same owner. */
    public boolean equals(Object other)
    {
        if (!(other instanceof ExportFileCreator))
            return false;
        ExportFileCreator that = (ExportFileCreator) other;
        // Owners are compared by identity and process maps by id only, so two maps with the same
        // id but different names count as equal. hashCode is built from the same two parts, which
        // keeps it consistent with equals.
        return this.owner == that.owner && Objects.equals(this.process.getId(), that.process.getId());
    }

    public int hashCode()
    {
        return Objects.hash(this.process.getId(), this.owner);
    }

    /** The process maps, in the order of process-maps.properties. */
    public static ProcessMapInfo[] getProcesses()
    {
        List<ProcessMapInfo> processes = new ArrayList<ProcessMapInfo>();
        // The resource is looked up relative to this class's package and read as UTF-8. An
        // IOException while reading surfaces as IllegalStateException.
        try (InputStream in = ExportFileCreator.class.getResourceAsStream("process-maps.properties")) {
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                int equals = line.indexOf('=');
                // Lines starting with # are skipped, as are lines with no = or with = as their
                // first character. Key and value are trimmed, so " a = b " yields "a" and "b".
                if (!line.startsWith("#") && equals > 0)
                    processes.add(new ProcessMapInfo(line.substring(0, equals).trim(), line.substring(equals + 1).trim()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return processes.toArray(new ProcessMapInfo[processes.size()]);
    }

    /** The process map of the id, or null. */
    public static ProcessMapInfo getProcessMapInfo(String id)
    {
        // Rereads the resource on each call, and the first map with the id wins. A null id matches
        // nothing.
        for (ProcessMapInfo process : getProcesses()) {
            if (process.getId().equals(id))
                return process;
        }
        return null;
    }

    /** The id of the project's team-server project, or null for a local project. */
    public static String getProjectId(ModelRepository project)
    {
        return project == null ? null : project.getServerProjectId();
    }

    /**
     * The data file of the process: the package of the canvas it is drawn on, else its process
     * file. Null when the provider wrote none.
     */
    public static File createExportFile(Component parentComponent, Diagram process, ExportSettings exportSettings, ExportFileProvider provider)
    {
        // The package file is tried first, and the process file is asked for only when that answer
        // is null.
        File file = provider.exportFileForPackage(parentComponent, process, exportSettings);
        if (file == null)
            file = provider.exportProcessFile(parentComponent, process, exportSettings);
        return file;
    }
}
