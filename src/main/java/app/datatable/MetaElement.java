/*
 * Names a meta element by its nickname and the architecture it belongs to.
 */
package app.datatable;

/**
 * An element of the meta model, such as a stereotype: a nickname within an architecture.
 */
public interface MetaElement
{
    String getNickname();

    /** The name of the architecture (profile) the element belongs to, or null. */
    String getArchitectureName();
}
