/*
 * Exposes a list-valued property's element collection through getValue.
 */
package app.datatable;

/**
 * A property whose value is a list of elements (such as the stereotypes of an element).
 */
public interface MetaElementListValue
{
    MetaElementCollection getValue();
}
