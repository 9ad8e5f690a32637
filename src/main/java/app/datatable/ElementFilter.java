/*
 * Predicate that ElementSearch.findDescendants uses to drop elements that already matched by type.
 */
package app.datatable;

/**
 * Decides whether an element is kept.
 */
public interface ElementFilter
{
    boolean accept(DiagramElement element);
}
