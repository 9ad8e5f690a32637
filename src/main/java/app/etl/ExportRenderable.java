/*
 * Declares what a diagram offers an image export: beginExport with a resolution and a background
 * choice, and endExport, a dynamic flag, its server identity by id, type name and detail key, a
 * local load time that can be read and set, and optional PNG options.
 */
package app.etl;

/**
 * A diagram that prepares itself for an image export at a resolution.
 */
public interface ExportRenderable {

    void beginExport(int dpi, boolean includeBackground);

    void endExport();

    /** Whether the diagram shows live values, so its thumbnail is never stored. */
    boolean isDynamic();

    String getId();

    /** The type of the diagram, as the server names it. */
    String getTypeName();

    /** The key of the diagram's details on the server. */
    String getDetailKey();

    /** When the local copy was last loaded from the server, in milliseconds. */
    long getLocalModifiedAt();

    void setLocalModifiedAt(long modifiedAt);

    /** The options of a PNG export, or null for the page's own. */
    PngOptions getPngOptions();
}
