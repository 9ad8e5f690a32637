/*
 * Declares what a form diagram offers an image export: beginExport with a resolution and
 * endExport, the element that supplies its fields, its server identity by id, type name and detail
 * key, a local load time that can be read and set, and an optional PNG resolution.
 */
package app.etl;

/**
 * A form diagram that prepares itself for an image export at a resolution.
 */
public interface ExportPageRenderable {

    void beginExport(int dpi);

    void endExport();

    /** The element the form takes its fields from, or null. */
    app.datatable.DiagramElement getFormSource();

    String getId();

    /** The type of the diagram, as the server names it. */
    String getTypeName();

    /** The key of the diagram's details on the server. */
    String getDetailKey();

    /** When the local copy was last loaded from the server, in milliseconds. */
    long getLocalModifiedAt();

    void setLocalModifiedAt(long modifiedAt);

    /** The resolution of a PNG export, or null for the page's own. */
    Integer getDpi();
}
