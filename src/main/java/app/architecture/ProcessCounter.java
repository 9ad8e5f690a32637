/*
 * Counts the repository elements found under "EAProcessModel" that are ProcessModel instances,
 * optionally only those of one process type; count() is the case that takes every type.
 */
package app.architecture;

import app.datatable.DiagramElement;
import app.datatable.ProcessModel;
import app.project.ProjectContext;

/**
 * Counts the processes of a project, all or of one process type.
 */
public class ProcessCounter
{
    private final ProjectContext project;

    public ProcessCounter(ProjectContext project)
    {
        this.project = project;
    }

    public int count()
    {
        return countOfType(-1);
    }

    /** The processes of the type; -1 counts all. */
    public int countOfType(int processType)
    {
        // A project without a repository counts as having no processes instead of failing.
        if (this.project.getRepository() == null)
            return 0;
        int n = 0;
        for (DiagramElement e : this.project.getRepository().findElements("EAProcessModel")) {
            // Any negative type counts all, not just -1. For example, countOfType(2) skips models
            // of type 0 or 1.
            if (e instanceof ProcessModel && (processType < 0 || ((ProcessModel) e).getProcessType() == processType))
                n++;
        }
        return n;
    }
}
