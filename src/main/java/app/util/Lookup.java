/*
 * Caches the ElementInfo built for each element id and the DiagramContent built for each diagram
 * id, so each is built only once per Lookup. Entries are never removed, so later changes to an
 * element or diagram are not seen through the same instance.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import app.content.DiagramContent;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.info.ElementInfo;

/**
 * The property data of a project's elements and the content of its diagrams, each read once.
 */
public class Lookup
{
    private final Map<String, ElementInfo> infos = new HashMap<String, ElementInfo>();

    private final Map<String, DiagramContent> contents = new HashMap<String, DiagramContent>();

    /** The properties of the element. */
    public ElementInfo getInfo(ColumnElement element)
    {
        ElementInfo info = this.infos.get(element.getId());
        if (info == null) {
            // An element that has a meta-model element is described by that element, otherwise by
            // itself cast to DiagramElement. The entry is still keyed by the element's own id.
            DiagramElement model = element.getMetaModelElement();
            info = new ElementInfo(model != null ? model : (DiagramElement) element);
            this.infos.put(element.getId(), info);
        }
        return info;
    }

    /** The elements the diagram shows. */
    public DiagramContent getContent(Diagram diagram)
    {
        // A cache miss builds the content from the diagram and stores it under the diagram's id.
        DiagramContent content = this.contents.get(diagram.getId());
        if (content == null) {
            content = new DiagramContent(diagram);
            this.contents.put(diagram.getId(), content);
        }
        return content;
    }
}
