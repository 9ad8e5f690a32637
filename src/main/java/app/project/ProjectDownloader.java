/*
 * Used through ProjectManager.getDownloader: it lists the server's shared projects through the
 * manager, fetches each one's latest revision and writes it into the target folder. A write
 * happens only when there is content and the file would land directly in that folder.
 */
package app.project;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.architecture.SharedProject;
import app.process.ProcessDiagram;
import app.support.ErrorLogger;

/**
 * Downloads the shared projects of a project's server into a folder, each as
 * {@code <name>.<extension>} with the latest committed revision.
 */
public class ProjectDownloader {
    private final ProjectManager manager;

    ProjectDownloader(ProjectManager manager) {
        this.manager = manager;
    }

    /**
     * Downloads every shared project alongside the diagram's project; answers whether all were
     * written (false when the server cannot be asked).
     */
    public boolean download(ProcessDiagram diagram, File targetFolder, String extension, int accessLevel) {
        // Both prefixes are null, so every shared project except the diagram's own is listed.
        SharedProject[] projects = this.manager.listProjects(diagram.getProjectId(), null, null);
        if (projects == null) {
            return false;
        }
        targetFolder.mkdirs();
        try {
            for (SharedProject project : projects) {
                byte[] content = this.manager.fetchFile(project.getId());
                File file = new File(targetFolder, project.getName() + "." + extension);
                // Comparing canonical paths keeps a project name containing separators or ".."
                // from placing the file anywhere but directly in the target folder. Such projects,
                // and those with no revision, are skipped without making the result false.
                if (content != null && targetFolder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                    Files.write(file.toPath(), content);
                }
            }
            return true;
        } catch (IOException e) {
            // An IOException ends the loop, so the projects after it are not written, while files
            // already written stay on disk.
            ErrorLogger.log("Cannot download the shared projects", e);
            return false;
        }
    }
}
