/*
 * Holds the arguments of one step completion until the callback runs. run then looks up the
 * application's current project and passes it, with the stored addresses, element name and result
 * values, to the bridge's doCompleteStep.
 */
package app.bridge;

import app.project.Project;
import app.services.ServiceLocator;

/**
 * Completes a confirmed step of a shared-online project inside a web sync: the project is marked
 * changed for the web viewer before the step is completed.
 */
class CompleteActionCallback implements Runnable {
    private final ProjectBridge bridge;
    private final String displayName;
    private final String workItemContextDiagramAddress;
    private final String workItemAddress;
    private final String diagramElementName;
    private final boolean finalResult;
    /**
     * Boxed, unlike finalResult, so it can also carry null.
     */
    private final Boolean finalResultConfirmation;

    CompleteActionCallback(ProjectBridge bridge, String displayName, String workItemContextDiagramAddress,
            String workItemAddress, String diagramElementName, boolean finalResult, Boolean finalResultConfirmation) {
        this.bridge = bridge;
        this.displayName = displayName;
        this.workItemContextDiagramAddress = workItemContextDiagramAddress;
        this.workItemAddress = workItemAddress;
        this.diagramElementName = diagramElementName;
        this.finalResult = finalResult;
        this.finalResultConfirmation = finalResultConfirmation;
    }

    @Override
    public void run() {
        // The project is read when run is called, not when the callback is built, so the project
        // open at that moment is the one passed.
        Project project = ServiceLocator.getInstance().getApplication().getProject();
        this.bridge.doCompleteStep(true, null, project, this.workItemContextDiagramAddress, this.workItemAddress,
                this.diagramElementName, this.finalResult, this.finalResultConfirmation, null);
    }
}
