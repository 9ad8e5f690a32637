/*
 * Immutable result of ProcessTemplateDialog.show, fixed at construction and only read through its
 * getters.
 */
package app.processmap;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.architecture.SelectedProcess;

/**
 * The answer of the process template dialog: its status (0 OK, 2 cancelled), the server project the
 * process goes to (null: a new project) and the existing process to link (null: a new process).
 */
public class ProcessTemplateSelection
{
    /**
     * ProcessTemplateDialog.show produces only the values 0 and 2.
     */
    private final int status;
    /**
     * Always null when the status is 2.
     */
    private final VpProcessProjectDTO processProject;
    private final SelectedProcess process;

    public ProcessTemplateSelection(int status, VpProcessProjectDTO processProject, SelectedProcess process)
    {
        this.status = status;
        this.processProject = processProject;
        this.process = process;
    }

    public int getStatus()
    {
        return this.status;
    }

    public VpProcessProjectDTO getProcessProject()
    {
        return this.processProject;
    }

    public SelectedProcess getProcess()
    {
        return this.process;
    }
}
