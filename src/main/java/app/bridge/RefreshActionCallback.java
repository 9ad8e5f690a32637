/*
 * Runs a refresh of one work item when invoked, taking whatever project is current at that moment
 * rather than at construction. Only the bridge, the work item address and its context diagram id
 * reach the refresh call.
 */
package app.bridge;

import app.project.Project;
import app.services.ServiceLocator;

/**
 * Refreshes an element of a shared-online project inside a web sync, marking the project changed
 * for the web viewer first.
 */
class RefreshActionCallback implements Runnable {
    private final ProjectBridge bridge;
    private final String displayName;
    private final String workItemAddress;
    private final String workItemContextDiagramId;

    RefreshActionCallback(ProjectBridge bridge, String displayName, String workItemAddress, String workItemContextDiagramId) {
        this.bridge = bridge;
        this.displayName = displayName;
        this.workItemAddress = workItemAddress;
        this.workItemContextDiagramId = workItemContextDiagramId;
    }

    @Override
    public void run() {
        // The project is looked up inside run, so a callback queued earlier acts on the project
        // open when it finally runs.
        Project project = ServiceLocator.getInstance().getApplication().getProject();
        ProjectBridge.accessRefreshElement(this.bridge, true, null, project, this.workItemAddress, this.workItemContextDiagramId);
    }
}
