/*
 * Property contract that gives one diagram element as its value.
 */
package app.datatable;

/**
 * A property that refers to one element.
 */
public interface SingleElementProperty
{
    DiagramElement getValue();
}
