/*
 * Immutable carrier of a status code, a server project DTO and an optional process reference, all
 * set in the constructor and exposed through getters.
 */
package app.result;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.architecture.ProcessReference;

/**
 * The outcome of resolving a model open: a status (0 go on, 2 cancelled), the server project and,
 * for a model opened before, its server process.
 */
public class OpenResult
{
    private final int status;
    private final VpProcessProjectDTO project;
    private final ProcessReference process;

    /**
     * Nothing ties the arguments together: any status is accepted with any project, and the
     * process may be null.
     */
    public OpenResult(int status, VpProcessProjectDTO project, ProcessReference process)
    {
        this.status = status;
        this.project = project;
        this.process = process;
    }

    public int getStatus()
    {
        return this.status;
    }

    public VpProcessProjectDTO getProject()
    {
        return this.project;
    }

    /** The server process of a model opened before, or null on a first open. */
    public ProcessReference getProcess()
    {
        return this.process;
    }
}
