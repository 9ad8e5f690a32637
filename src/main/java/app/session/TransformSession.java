/*
 * Records, for one transformation run, which target elements were paired with each source element.
 * Sources keep the order of their first pairing, and each source's targets keep the order put
 * added them. get returns only the first pairing. close and end only set a flag that isClosed
 * reports, and neither put nor get looks at it.
 */
package app.session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.datatable.DiagramElement;

/**
 * One run of a transformation: the counterparts made or found for each source element.
 */
public class TransformSession
{
    /**
     * A source paired twice keeps a single key, and both of its targets go into that key's list.
     */
    private final Map<DiagramElement, List<DiagramElement>> copies = new LinkedHashMap<DiagramElement, List<DiagramElement>>();
    private boolean closed;

    /** Adds the target to the counterparts of the source. */
    public void put(DiagramElement source, DiagramElement target)
    {
        copies.computeIfAbsent(source, k -> new ArrayList<DiagramElement>()).add(target);
    }

    /** The first counterpart of the source element, or null. */
    public DiagramElement get(DiagramElement source)
    {
        List<DiagramElement> targets = copies.get(source);
        // put always adds a target right after creating a list, so index 0 exists for every list
        // it made.
        return targets == null ? null : targets.get(0);
    }

    /** The source elements and their counterparts, in the order they were paired. */
    public Map<DiagramElement, List<DiagramElement>> getCopies()
    {
        // This is the live map, so changes made by the caller alter this session.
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

    /** Ends the run, as close. */
    public void end()
    {
        close();
    }
}
