/*
 * Exposes a composite list property's element collection as its value.
 */
package app.datatable;

/**
 * A property that owns an ordered list of elements (a composite list).
 */
public interface MetaElementListProperty
{
    MetaElementCollection getValue();
}
