/*
 * Builds a matrix from two element arrays: the constructor registers one scope item per distinct
 * model type on each side, and getCells fills every row-column pair on demand. A cell lists first
 * the names of the row element's properties whose value is the column element itself, then the
 * model types of the relationship elements that point from row to column, joined with commas. The
 * relationships are every element in the first row element's repository that has both "from" and
 * "to" set, gathered once per getCells call.
 */
package app.etl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cells.ElementCell;
import app.content.DiagramContent;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.ModelProperty;
import app.datatable.ModelRoot;
import app.datatable.ScopeItem;
import app.datatable.TextSegment;

/**
 * An element matrix: row elements against column elements. A cell holds one text segment for
 * each property of the row element that refers to the column element, and one for each
 * relationship from the row element to the column element.
 */
public class ElementMatrix {

    private final ColumnElement codeType;
    private final int scope;
    private final DiagramElement[] rowElements;
    private final DiagramElement[] columnElements;
    /**
     * Keyed by ids made of "row:" or "column:" plus a model type; the LinkedHashMap keeps the row
     * items before the column items, in the order they were added.
     */
    private final Map<String, ScopeItem> scopeItems = new LinkedHashMap<String, ScopeItem>();
    private final String[] rowScopeIds;
    private final String[] columnScopeIds;

    /**
     * A matrix of the elements in the scope (a code of {@link app.scope.ScopeResolver}); the model
     * types of each side are its scope items.
     */
    public ElementMatrix(ColumnElement codeType, int scope, DiagramElement[] rowElements, DiagramElement[] columnElements) {
        this.codeType = codeType;
        this.scope = scope;
        this.rowElements = rowElements;
        this.columnElements = columnElements;
        // A type found on both sides gets two items, one under "row:" and one under "column:", so
        // the two sides never overwrite each other.
        this.rowScopeIds = addScopeItems("row", rowElements);
        this.columnScopeIds = addScopeItems("column", columnElements);
    }

    private String[] addScopeItems(String side, DiagramElement[] elements) {
        List<String> ids = new ArrayList<String>();
        for (String type : modelTypes(elements)) {
            String id = side + ":" + type;
            scopeItems.put(id, new ScopeItem(0, type));
            ids.add(id);
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** The distinct model types of the elements, in order of first appearance. */
    public static String[] modelTypes(DiagramElement[] elements) {
        List<String> types = new ArrayList<String>();
        for (DiagramElement element : elements) {
            // A linear contains check keeps the order of first appearance and adds a repeated
            // model type once; for example, the types A, B, A give A, B.
            if (!types.contains(element.getModelType())) {
                types.add(element.getModelType());
            }
        }
        return types.toArray(new String[types.size()]);
    }

    public ColumnElement getCodeType() {
        return codeType;
    }

    public int getScope() {
        return scope;
    }

    public String[] getRowScopeIds() {
        return rowScopeIds;
    }

    public String[] getColumnScopeIds() {
        return columnScopeIds;
    }

    public ModelRoot getModelRoot() {
        // The ModelRoot resolves ids through this map, so an id not made in the constructor yields
        // null.
        return scopeItems::get;
    }

    public DiagramElement[] getRowElements() {
        return rowElements;
    }

    public DiagramElement[] getColumnElements() {
        return columnElements;
    }

    /**
     * The cells, [row][column]: the names of the row element's properties that refer to the
     * column element, and the model types of the relationships from the one to the other.
     */
    public ElementCell[][] getCells() {
        ElementCell[][] cells = new ElementCell[rowElements.length][columnElements.length];
        // Computed once per getCells call and shared by all cells, so each cell only scans this
        // list.
        List<DiagramElement> relationships = relationships(rowElements);
        for (int i = 0; i < rowElements.length; i++) {
            for (int j = 0; j < columnElements.length; j++) {
                List<TextSegment> segments = new ArrayList<TextSegment>();
                List<String> names = referencesTo(rowElements[i], columnElements[j]);
                // Property names come first, then relationship types; referencesTo returns a new
                // list, so adding to it changes nothing else.
                names.addAll(relationshipsTo(relationships, rowElements[i], columnElements[j]));
                for (String property : names) {
                    // Only the first segment lacks the separator: the names owner and Flow become
                    // "owner" and ", Flow".
                    segments.add(new TextSegment(segments.isEmpty() ? property : ", " + property));
                }
                // A cell with nothing to show still gets an ElementCell with an empty array, never
                // null.
                cells[i][j] = new ElementCell(segments.toArray(new TextSegment[segments.size()]));
            }
        }
        return cells;
    }

    /** The names of the properties of from that refer to to. */
    static List<String> referencesTo(DiagramElement from, DiagramElement to) {
        List<String> names = new ArrayList<String>();
        for (Iterator it = from.modelPropertyIterator(); it.hasNext();) {
            String property = ((ModelProperty) it.next()).getName();
            // Compared by identity: only a property whose value is the very column element counts,
            // not an equal copy.
            if (from.getModelPropertyAsMetaModelElement(property) == to) {
                names.add(property);
            }
        }
        return names;
    }

    /**
     * The relationships of the model of the elements: the elements whose "from" and "to"
     * properties name two elements, as the connectors of a diagram do.
     */
    static List<DiagramElement> relationships(DiagramElement[] elements) {
        List<DiagramElement> relationships = new ArrayList<DiagramElement>();
        // All elements are taken to share the first one's repository; an empty array or a null
        // repository gives an empty list.
        if (elements.length > 0 && elements[0].getModelRepository() != null) {
            for (DiagramElement element : elements[0].getModelRepository().getAllElements()) {
                if (element.getModelPropertyAsMetaModelElement("from") != null
                        && element.getModelPropertyAsMetaModelElement("to") != null) {
                    relationships.add(element);
                }
            }
        }
        return relationships;
    }

    /** The relationships of the model of the elements that a diagram shows. */
    static List<DiagramElement> shownRelationships(DiagramElement[] elements) {
        List<DiagramElement> relationships = relationships(elements);
        List<DiagramElement> shown = new ArrayList<DiagramElement>();
        // When the list is empty, the loop runs over that empty list and does nothing, so
        // elements[0] is never read for an empty array or for a first element without a
        // repository.
        for (DiagramElement diagram : relationships.isEmpty() ? relationships : elements[0].getModelRepository().getAllElements()) {
            if (diagram instanceof Diagram) {
                for (DiagramElement element : new DiagramContent((Diagram) diagram).getAllElements()) {
                    // A relationship shown on several diagrams is added once, in the order in
                    // which the diagrams and their contents are met.
                    if (relationships.contains(element) && !shown.contains(element)) {
                        shown.add(element);
                    }
                }
            }
        }
        return shown;
    }

    /** The model types of the relationships from one element to another. */
    static List<String> relationshipsTo(List<DiagramElement> relationships, DiagramElement from, DiagramElement to) {
        List<String> types = new ArrayList<String>();
        for (DiagramElement relationship : relationships) {
            // Both ends are compared by identity; several relationships of one type between the
            // same pair each add that type again.
            if (relationship.getModelPropertyAsMetaModelElement("from") == from
                    && relationship.getModelPropertyAsMetaModelElement("to") == to) {
                types.add(relationship.getModelType());
            }
        }
        return types;
    }
}
