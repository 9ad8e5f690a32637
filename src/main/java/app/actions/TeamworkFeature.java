/*
 * Describes what a feature working through a teamwork server needs of a project: whether the
 * feature applies to it, whether a server project must be made first, and how the user is asked
 * for that project's name.
 */
package app.actions;

import app.model.ModelRepository;

/**
 * A feature that works on a project shared through a teamwork server.
 */
public interface TeamworkFeature {

    /** The feature's name, the title of its messages. */
    String getTitle();

    /** Whether the feature can work on the project as it is. */
    boolean accepts(ModelRepository project);

    /** Whether a server project must be made for the project first. */
    boolean requiresProjectCreation(ModelRepository project);

    /** Whether the user may be asked to replace a repository that is not a teamwork one. */
    boolean allowsRepositoryChange(ModelRepository project);

    /** The text asking for the new project's name; retry is set after a failed attempt. */
    String buildPrompt(boolean retry, String name, String prompt);

    /**
     * The mode in which the server project made for this project is kept.
     */
    ProjectMode getProjectMode(ModelRepository project);

    /** Does the feature's work on the project. */
    void perform(ModelRepository project);
}
