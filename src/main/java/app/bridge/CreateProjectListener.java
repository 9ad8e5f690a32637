/*
 * Finishes the asynchronous path of TeamworkProjectAction.createProject. When the temporary
 * project id request completes, it releases the wait dialog and, only on success, runs the feature
 * on the project captured when the request was made.
 */
package app.bridge;

import app.actions.TeamworkFeature;
import app.model.CompletionListener;
import app.model.ModelRepository;

/* Listen for the creation of a project */
class CreateProjectListener implements CompletionListener {
    final WaitDialogTask waitTask;
    final TeamworkFeature feature;
    final ModelRepository project;
    final TeamworkProjectAction owner;

    CreateProjectListener(TeamworkProjectAction owner, WaitDialogTask waitTask, TeamworkFeature feature, ModelRepository project) {
        this.owner = owner;
        this.waitTask = waitTask;
        this.feature = feature;
        this.project = project;
    }

    @Override
    public void onComplete(boolean success) {
        this.waitTask.markDone();
        if (success) {
            this.feature.perform(this.project);
        }

    }
}
