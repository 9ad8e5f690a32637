/*
 * Holds the data source element that a wizard pass made, handed to both per-pass listener calls.
 */
package app.wizard;

import app.datatable.DiagramElement;

/**
 * What a creation wizard pass made: the element created for the port.
 */
public class CreationResult
{
    public final DiagramElement element;

    public CreationResult(DiagramElement element)
    {
        this.element = element;
    }
}
