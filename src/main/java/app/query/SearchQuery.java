/*
 * Name search over element subtrees: candidates come from the scope element when one is set, else
 * from the context elements, else from every element in the project's repository. A candidate is
 * kept when its name contains the text in any letter case. A null text becomes empty and matches
 * every candidate, and with no scope, context or project the result is empty.
 */
package app.query;

import java.util.List;

import app.core.ProjectInfo;
import app.datatable.DiagramElement;

/**
 * The elements whose name contains a text, searched under the context elements (the whole
 * project when there are none), or under the scope element once one is set.
 */
public class SearchQuery extends QueryBase
{
    private final String text;

    private final DiagramElement[] contextElements;

    private final ProjectInfo project;

    private DiagramElement scope;

    public SearchQuery(String text, DiagramElement[] contextElements, String category, ProjectInfo project)
    {
        this.text = text == null ? "" : text;
        this.contextElements = contextElements == null ? new DiagramElement[0] : contextElements;
        this.project = project;
    }

    /** Limits the search to the element's subtree. */
    public void setScope(DiagramElement scope)
    {
        this.scope = scope;
    }

    @Override
    protected List<DiagramElement> candidates()
    {
        List<DiagramElement> all = list();
        // collect adds descendants only, so the scope and context elements themselves are never
        // candidates.
        if (this.scope != null) {
            collect(this.scope, all);
        } else if (this.contextElements.length > 0) {
            for (DiagramElement context : this.contextElements) {
                collect(context, all);
            }
        } else if (this.project != null) {
            all.addAll(this.project.getRepository().getAllElements());
        }
        List<DiagramElement> found = list();
        // Both sides are lower-cased with the default locale; for example the text "Task" matches
        // the name "my task list".
        String wanted = this.text.toLowerCase();
        for (DiagramElement element : all) {
            String name = element.getName();
            if (wanted.isEmpty() || (name != null && name.toLowerCase().contains(wanted))) {
                found.add(element);
            }
        }
        return found;
    }
}
