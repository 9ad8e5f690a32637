package app.project;

import java.util.IdentityHashMap;
import java.util.Map;

import app.model.ModelRepository;
import app.process.ProcessDiagram;

/**
 * The team-server projects the user works with: the current one (none until the user logs in to
 * a server and picks one) and the process diagram each open project was started from.
 */
public class ProjectManager {
    private ProjectItem currentItem;
    private final Map<ModelRepository, ProcessDiagram> processDiagrams = new IdentityHashMap<ModelRepository, ProcessDiagram>();

    /** The team-server project the user works in, or null. */
    public ProjectItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ProjectItem item) {
        this.currentItem = item;
    }

    /** The process diagram the project was started from, or null. */
    public ProcessDiagram findProcessDiagram(ModelRepository repository) {
        return processDiagrams.get(repository);
    }

    public void setProcessDiagram(ModelRepository repository, ProcessDiagram diagram) {
        processDiagrams.put(repository, diagram);
    }
}
