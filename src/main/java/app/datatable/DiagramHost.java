/*
 * Adds to DiagramElement one accessor for the element that holds this host's diagrams.
 */
package app.datatable;

/**
 * An element that keeps its diagrams in a container element of its own.
 */
public interface DiagramHost extends DiagramElement
{
    DiagramElement getContainer();
}
