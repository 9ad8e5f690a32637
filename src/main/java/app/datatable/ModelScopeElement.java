/*
 * An element giving both its own ProcessScope and a default one.
 */
package app.datatable;

/**
 * An element that belongs to a scope of its process: its own, or by default the one it sits in.
 */
public interface ModelScopeElement extends DiagramElement
{
    ProcessScope getScope();

    ProcessScope getDefaultScope();
}
