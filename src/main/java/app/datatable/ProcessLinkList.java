/*
 * A thin view over a diagram's "links" collection. The emptiness test and adds go straight to the
 * collection, and toArray keeps only its ProcessLink elements.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * The process links of a diagram: a view over its "links" collection.
 */
public class ProcessLinkList
{
    private final MetaElementCollection links;

    public ProcessLinkList(MetaElementCollection links)
    {
        this.links = links;
    }

    public boolean isMetaModelElementEmpty()
    {
        return this.links.isMetaModelElementEmpty();
    }

    /** The links, in order. */
    public ProcessLink[] toArray()
    {
        List<ProcessLink> result = new ArrayList<ProcessLink>();
        // Elements of other types are skipped, so the array may be shorter than the collection;
        // the order of the kept links is unchanged.
        for (DiagramElement element : this.links.toMetaModelElementArray()) {
            if (element instanceof ProcessLink)
                result.add((ProcessLink) element);
        }
        return result.toArray(new ProcessLink[result.size()]);
    }

    public void add(ProcessLink link)
    {
        this.links.addMetaModelElement(link);
    }
}
