/*
 * Holds the elements of a reference list cell, in the order given, and shows them as their names
 * joined by commas.
 */
package app.view;

import app.datatable.DiagramElement;

/**
 * The value of a reference list cell: the elements referenced, in order.
 */
public class ReferenceValue
{
    private final DiagramElement[] elements;

    public ReferenceValue(DiagramElement[] elements)
    {
        this.elements = elements;
    }

    public DiagramElement[] getElements()
    {
        return this.elements;
    }

    @Override
    public String toString()
    {
        StringBuilder names = new StringBuilder();
        for (DiagramElement element : this.elements) {
            // No separator goes before the first name, so elements named A, B and C give "A, B,
            // C", and an empty array gives an empty string.
            names.append(names.length() == 0 ? "" : ", ").append(element.getName());
        }
        return names.toString();
    }
}
