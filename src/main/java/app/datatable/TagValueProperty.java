/*
 * Contract for a property that gives its value as tag text.
 */
package app.datatable;

/**
 * A property whose value is held by a tag.
 */
public interface TagValueProperty
{
    String getTagValue();
}
