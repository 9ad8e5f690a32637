/*
 * Web diagram that keeps its server data in model properties and also carries temporary export
 * state. beginExport and endExport bracket an export: while the stored dpi is positive,
 * getPngOptions reports the export's values, and once the export ends it falls back to the
 * "pngDpi" and "pngWithBackground" properties.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A web diagram: a diagram of a type that the team server's diagram page draws ("WebDiagram"
 * followed by the page's type name, such as "WebDiagramFlowchart"). The project keeps the map's
 * server id and revision (see MapDiagram), the time the local copy was last loaded from the
 * server ("localModifiedAt") and how it is exported as PNG ("pngDpi", "pngWithBackground").
 */
public class WebDiagram extends MapDiagram implements ExportRenderable {
    /** The resolution of the export under way, 0 outside an export. */
    private int exportDpi;
    private boolean exportBackground;

    public WebDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    @Override
    public void beginExport(int dpi, boolean includeBackground) {
        this.exportDpi = dpi;
        this.exportBackground = includeBackground;
    }

    @Override
    public void endExport() {
        // Only the dpi is cleared; getPngOptions looks at the background flag only while the dpi
        // is positive, so a leftover flag has no effect.
        this.exportDpi = 0;
    }

    /** A web diagram shows what was drawn, so its thumbnail may be stored. */
    @Override
    public boolean isDynamic() {
        return false;
    }

    /** The server knows the diagram's details by its map id. */
    @Override
    public String getDetailKey() {
        return getMapKey();
    }

    @Override
    public long getLocalModifiedAt() {
        String value = getModelPropertyAsString("localModifiedAt");
        // An unset property reads as 0, and a value that is not a decimal long throws
        // NumberFormatException.
        return value == null ? 0L : Long.parseLong(value);
    }

    @Override
    public void setLocalModifiedAt(long modifiedAt) {
        setModelPropertyAsString("localModifiedAt", String.valueOf(modifiedAt));
    }

    /** The PNG options of the export under way, else those kept with the diagram, else null. */
    @Override
    public PngOptions getPngOptions() {
        if (this.exportDpi > 0) {
            return new PngOptions(this.exportDpi, this.exportBackground);
        }
        int dpi = getModelPropertyAsInt("pngDpi");
        // A stored dpi of 0 or below means no kept options. For example, pngDpi 0 gives null,
        // while pngDpi 150 with the flag set gives PngOptions(150, true).
        return dpi > 0 ? new PngOptions(dpi, getModelPropertyAsBoolean("pngWithBackground")) : null;
    }
}
