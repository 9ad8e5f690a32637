/*
 * A view's owner is named through getName; nothing else is required of it.
 */
package app.datatable;

/**
 * What views belong to: a diagram.
 */
public interface ViewSource
{
    String getName();
}
