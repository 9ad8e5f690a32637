/*
 * Declares what a TeamworkController calls back into: the open project and its file paths, the
 * client folder for checked-out copies, saving and reopening projects, and connection and mode
 * flags. The only concrete method joins a base folder, a subfolder and a file name through
 * java.io.File, so the platform separator is used. For example, base "c", first "p" and second
 * "f.mdl" give c/p/f.mdl where the separator is '/'.
 */
package app.teamwork;

import java.awt.Component;
import java.io.File;

import app.model.ModelRepository;

/**
 * What a teamwork controller asks of the application: the project, its file and folders, opening,
 * saving and syncing it, and the state of the connection.
 */
public abstract class TeamworkCallback {

    /** The path of the file second in the folder first under the base folder. */
    protected String buildTargetPath(String base, String first, String second) {
        return new File(new File(base, first), second).getPath();
    }

    public abstract boolean isAvailable();

    /** The path in the client folder of the file second of project first. */
    public abstract String resolveTarget(String first, String second);

    public abstract void saveProject();

    public abstract void syncProject();

    public abstract boolean isOpenable();

    public abstract boolean isSameProject(String path);

    public abstract void openProject(String path);

    public abstract boolean isConnected();

    /** The folder the checked-out copies are kept in, ending with a separator. */
    public abstract String getClientDirectory();

    public abstract String getUserFilePath();

    public abstract String getProjectPath();

    public abstract ModelRepository getProject();

    /** The server's address when the application fixes one, else null. */
    public abstract String getServerUrl();

    public abstract boolean supportsTeamwork();

    /**
     * TeamworkController.update writes the server's file to the path this returns and then opens
     * it from there.
     */
    public abstract String toFilePath(ModelRepository repository);

    public abstract boolean confirmOpen(Component parent, String path);

    public abstract void onProgress(String message);

    public abstract boolean isSilent();

    public abstract boolean hasPendingChanges();

    /**
     * The controller calls this with false after a successful commit.
     */
    public abstract void setDirtyFlag(boolean dirty);

    public abstract boolean isReadOnly();

    public abstract String getDeadLinkMessage();

    public abstract void openProjectWith(String path, OpenOption[] options);

    public abstract void openProjectIn(String path, OpenOption[] options, Component parent);

    public abstract boolean supportsUndo();

    /** Whether the server must be reached; false in offline mode. */
    public abstract boolean isNetworkRequired();
}
