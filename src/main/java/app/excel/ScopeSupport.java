/*
 * Static helpers the relationship scope uses: a localized label for the type combos, and the array
 * of the projects a scope spans, taken from a project's own project list.
 */
package app.excel;

import java.util.List;

import app.model.ModelRepository;

/**
 * What the relationship scope takes from the project: the projects it spans and the text of the
 * type choices.
 */
public final class ScopeSupport
{
    /** The key prefix of type names in the scope's combos, and the text of their empty entry. */
    public static final String TYPE_LABELS = app.i18n.Messages.get("(Any)");

    /**
     * Private, so the class serves only its static members.
     */
    private ScopeSupport()
    {
    }

    /**
     * The project and the projects it references, as they are open now.
     *
     * @param project the project
     * @return the projects, the project first
     */
    public static ModelRepository[] relatedProjects(ModelRepository project)
    {
        // The true argument is passed through to getProjects; the list's order is kept in the
        // array.
        List<ModelRepository> projects = project.getProjects(true);
        // The array is sized to the list, so toArray fills it rather than allocating another one.
        return projects.toArray(new ModelRepository[projects.size()]);
    }
}
