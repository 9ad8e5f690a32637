/*
 * A ScopeList bound to one project at construction; attach makes the list the view that a scroll
 * pane shows.
 */
package app.item;

import javax.swing.JScrollPane;

import app.model.ModelRepository;
import app.scope.ScopeList;

/**
 * The list of the models chosen for a scope of a project, each shown with its icon.
 */
public class IconItemTable extends ScopeList
{
    private final ModelRepository project;

    /**
     * @param project the project whose models are listed
     */
    public IconItemTable(ModelRepository project)
    {
        this.project = project;
    }

    /** The project whose models are listed. */
    public ModelRepository getProject()
    {
        return this.project;
    }

    public void attach(JScrollPane scrollPane)
    {
        // Replaces whatever the scroll pane showed before with this list.
        scrollPane.setViewportView(this);
    }
}
