/*
 * Builds, once at construction, a list of a diagram's elements: its direct children first, then
 * the elements of its folders found by depth-first recursion. Folder elements already in the list
 * are skipped, so each appears once; the list is not refreshed when the diagram changes.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.ModelFolder;
import v.modelfilter.ModelFilter;

/**
 * The model elements a diagram shows: the elements that its canvas draws (its children), and the
 * elements of its folders (shapes), nested ones included.
 */
public class DiagramContent
{
    private final List<DiagramElement> elements = new ArrayList<DiagramElement>();

    public DiagramContent(Diagram diagram)
    {
        for (DiagramElement child : diagram.toChildrenArray()) {
            this.elements.add(child);
        }
        ModelFolder[] folders = diagram.getFolders();
        // Null folders mean the diagram has none.
        if (folders != null) {
            for (ModelFolder folder : folders) {
                add(folder);
            }
        }
    }

    private void add(ModelFolder folder)
    {
        DiagramElement element = folder.getDiagramElement();
        // contains scans the list, so each folder element costs time linear in the elements found
        // so far.
        if (element != null && !this.elements.contains(element)) {
            this.elements.add(element);
        }
        ModelFolder[] children = folder.getFolders();
        if (children != null) {
            for (ModelFolder child : children) {
                add(child);
            }
        }
    }

    public DiagramElement[] getAllElements()
    {
        // Returns a fresh array each call, so callers may change it without affecting the list.
        return this.elements.toArray(new DiagramElement[this.elements.size()]);
    }

    /** The shown elements that the filter selects. */
    public DiagramElement[] findElements(ModelFilter filter)
    {
        return ModelFilter.filterElementsOfTypes(getAllElements(), new ModelFilter[] { filter });
    }
}
