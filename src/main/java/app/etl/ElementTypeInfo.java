/*
 * Wraps a model type and the array of its elements as given, not copied; size, getCount and
 * isEmpty all read the array length, and iterator walks the same array.
 */
package app.etl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Iterator;

import app.datatable.DiagramElement;

/**
 * The elements of a project that have one model type.
 */
public class ElementTypeInfo {
    private final String type;
    private final DiagramElement[] elements;

    public ElementTypeInfo(String type, DiagramElement[] elements) {
        this.type = type;
        this.elements = elements;
    }

    public String getType() {
        return type;
    }

    /** How many elements of the type the project has. */
    public int getCount() {
        return elements.length;
    }

    public int size() {
        return elements.length;
    }

    public boolean isEmpty() {
        return elements.length == 0;
    }

    public Iterator<DiagramElement> iterator() {
        // Backed by Arrays.asList, so the iterator's remove throws UnsupportedOperationException.
        return Arrays.asList(elements).iterator();
    }

    /** The elements of the type that are diagrams. */
    public Diagram[] getDiagrams() {
        // Keeps only app.etl Diagram instances, in array order; when there are none, the result is
        // an empty array.
        List<Diagram> diagrams = new ArrayList<Diagram>();
        for (DiagramElement element : elements) {
            if (element instanceof Diagram) {
                diagrams.add((Diagram) element);
            }
        }
        return diagrams.toArray(new Diagram[diagrams.size()]);
    }
}
