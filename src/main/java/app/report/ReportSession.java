/*
 * Accumulates every handle passed to collect across calls, duplicates included, and returns each
 * batch as an array. getFound hands out a copy, so callers cannot change the accumulated list.
 */
package app.report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entries found in deliverables during one menu build.
 */
public class ReportSession
{
    private final List<ReportHandle> found = new ArrayList<ReportHandle>();

    /** Keeps the entries and returns them as an array. */
    public ReportHandle[] collect(Collection<ReportHandle> handles)
    {
        this.found.addAll(handles);
        return handles.toArray(new ReportHandle[handles.size()]);
    }

    public List<ReportHandle> getFound()
    {
        return new ArrayList<ReportHandle>(this.found);
    }
}
