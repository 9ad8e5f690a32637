/*
 * Accepts an element unless it is the work item itself or its nearest FormArtifactDefinition
 * ancestor is some other form.
 */
package app.architecture;

import app.datatable.DiagramElement;
import app.datatable.ElementFilter;
import app.datatable.FormArtifactDefinition;

/**
 * Keeps the artifact definitions and parts of one work item's form: those whose nearest enclosing
 * form definition is that form (or that lie in no form), leaving out the form itself and what
 * other forms nested in it hold.
 */
public class WorkItemArtifactFilter implements ElementFilter
{
    private final FormArtifactDefinition workItem;

    public WorkItemArtifactFilter(FormArtifactDefinition workItem)
    {
        this.workItem = workItem;
    }

    @Override
    public boolean accept(DiagramElement element)
    {
        if (element == this.workItem)
            return false;
        // The walk stops at the first form ancestor it finds. An element inside a form nested in
        // the work item is therefore rejected, even though the work item lies further up. An
        // element with no form ancestor is accepted.
        for (DiagramElement e = element.getParent(); e != null; e = e.getParent())
        {
            if (e instanceof FormArtifactDefinition)
                return e == this.workItem;
        }
        return true;
    }
}
