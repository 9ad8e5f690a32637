/*
 * Reads a deliverable's manifest into handles and answers two queries over them. A private pass
 * builds, in order, one handle per report element, one per view element, and one per table element
 * whose source names a report or view. find keeps the entries whose part the NameFilter accepts,
 * and findByName returns the first report or view with the given name. The list is rebuilt from
 * the manifest on every call.
 */
package app.reportio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.archive.DeliverableArchive;
import app.report.ReportDefinition;
import app.report.ReportEntry;
import app.report.ReportHandle;
import app.report.ReportSession;
import app.report.TableEntry;
import app.report.ViewEntry;

/**
 * Finds the reports (&lt;report name alias part/&gt;), views (&lt;view name alias viewType part/&gt;)
 * and tables (&lt;table source part/&gt;, the table of the named report or view) of a deliverable.
 */
public final class ReportLocator
{
    private ReportLocator()
    {
    }

    /** The entries of the parts the filter accepts. */
    public static List<ReportHandle> find(DeliverableArchive archive, NameFilter filter, Object options,
            ReportSession session, Object progress)
    {
        List<ReportHandle> found = new ArrayList<ReportHandle>();
        // Entries without a part hold null, which NameFilter rejects, so find never returns them.
        for (ReportHandle handle : all(archive)) {
            if (filter.accept(handle.getPart()))
                found.add(handle);
        }
        return found;
    }

    /** The report or view of the name, or null. */
    public static ReportHandle findByName(DeliverableArchive archive, String name, ReportSession session)
    {
        for (ReportHandle handle : all(archive)) {
            // Tables are skipped because they share their source's name. Reports are listed before
            // views, so a report wins over a view of the same name.
            if (!(handle instanceof TableEntry) && handle.getName().equals(name))
                return handle;
        }
        return null;
    }

    private static List<ReportHandle> all(DeliverableArchive archive)
    {
        List<ReportHandle> all = new ArrayList<ReportHandle>();
        Document doc = archive.getManifest();
        // Without a manifest the list is empty, so find returns nothing and findByName returns
        // null.
        if (doc == null)
            return all;
        // A later entry of a name replaces an earlier one here. For example, <report name="A"/>
        // followed by <view name="A"/> and <table source="A"/> gives a table of the view, while
        // findByName("A") still returns the report.
        Map<String, ReportHandle> byName = new HashMap<String, ReportHandle>();
        for (String tag : new String[]{"report", "view"}) {
            NodeList list = doc.getElementsByTagName(tag);
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                ReportDefinition d = new ReportDefinition(e.getAttribute("name"), e.getAttribute("alias"),
                        e.getAttribute("viewType"));
                // hasAttribute tells a missing part, stored as null, apart from a present but
                // empty one.
                String part = e.hasAttribute("part") ? e.getAttribute("part") : null;
                ReportHandle h = "report".equals(tag) ? new ReportEntry(d, part) : new ViewEntry(d, part);
                all.add(h);
                byName.put(d.getName(), h);
            }
        }
        NodeList tables = doc.getElementsByTagName("table");
        for (int i = 0; i < tables.getLength(); i++) {
            Element e = (Element) tables.item(i);
            ReportHandle source = byName.get(e.getAttribute("source"));
            // A table whose source matches no report or view is dropped without notice.
            if (source != null)
                all.add(new TableEntry(source, e.hasAttribute("part") ? e.getAttribute("part") : null));
        }
        return all;
    }
}
