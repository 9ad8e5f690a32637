/*
 * Adapts a user story to ScenarioSource. Steps are read fresh from the story's children on every
 * getSteps call, and each edit runs between begin and commit of the project's edit session.
 * Because commit sits in finally, a failing edit still closes the session. The layout and option
 * objects are returned as given, so they are shared with whoever built the model.
 */
package app.scenario;

import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.edit.EditSession;
import app.model.ModelRepository;

/**
 * The scenario of a user story: its children of model type "ScenarioStep", in order. Each edit is
 * one undoable transaction of the project.
 */
public class ScenarioModel implements ScenarioSource {

    /** The model type of scenario steps. */
    public static final String stepType = "ScenarioStep";

    private final UserStory story;
    private final ScenarioLayoutOptions layoutOptions;
    private final ScenarioOptions options;

    public ScenarioModel(UserStory story, ScenarioLayoutOptions layoutOptions, ScenarioOptions options) {
        this.story = story;
        this.layoutOptions = layoutOptions;
        this.options = options;
    }

    @Override
    public String getTitle() {
        return story.getName();
    }

    @Override
    public ModelRepository getProject() {
        return story.getModelRepository();
    }

    @Override
    public DiagramElement[] getSteps() {
        // Nothing is cached: each call asks the story, so a rebuild always sees the current
        // children.
        return story.toChildrenArray(stepType);
    }

    @Override
    public DiagramElement addStep(String text) {
        EditSession session = getProject().getEditSession();
        session.begin();
        try {
            // The child is created under the story with the step type, so it shows up in getSteps.
            // Commit runs before the new step reaches the caller.
            return story.createChild(stepType, text);
        } finally {
            session.commit();
        }
    }

    @Override
    public void removeStep(DiagramElement step) {
        EditSession session = getProject().getEditSession();
        session.begin();
        try {
            // Deletion goes through the project rather than the story, but still inside its own
            // edit session.
            getProject().deleteElement(step);
        } finally {
            session.commit();
        }
    }

    @Override
    public void renameStep(DiagramElement step, String text) {
        EditSession session = getProject().getEditSession();
        session.begin();
        try {
            // Renaming needs no project call, yet it is still wrapped in a session so it forms one
            // undoable transaction.
            step.setName(text);
        } finally {
            session.commit();
        }
    }

    @Override
    public ScenarioLayoutOptions getLayoutOptions() {
        return layoutOptions;
    }

    @Override
    public ScenarioOptions getOptions() {
        return options;
    }
}
