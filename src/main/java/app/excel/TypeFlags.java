/*
 * Holds two flags that tell which kinds of ordering a set of element types permits.
 */
package app.excel;

/**
 * What a set of element types allows: ordering as core types, and ordering by stereotype.
 */
final class TypeFlags
{
    /** All types are core model types. */
    final boolean core;
    /** All types have a stereotypes property. */
    final boolean stereotyped;

    /**
     * Both flags are final; a changed answer needs a new instance.
     */
    TypeFlags(boolean core, boolean stereotyped)
    {
        this.core = core;
        this.stereotyped = stereotyped;
    }
}
