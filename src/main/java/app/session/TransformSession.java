package app.session;

import java.util.LinkedHashMap;
import java.util.Map;

import app.datatable.DiagramElement;

/**
 * One run of a transformation: the counterpart made or found for each source element.
 */
public class TransformSession
{
    private final Map<DiagramElement, DiagramElement> copies = new LinkedHashMap<DiagramElement, DiagramElement>();
    private boolean closed;

    public void put(DiagramElement source, DiagramElement target)
    {
        copies.put(source, target);
    }

    /** The counterpart of the source element, or null. */
    public DiagramElement get(DiagramElement source)
    {
        return copies.get(source);
    }

    /** The source elements and their counterparts, in the order they were paired. */
    public Map<DiagramElement, DiagramElement> getCopies()
    {
        return copies;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void close()
    {
        closed = true;
    }
}
