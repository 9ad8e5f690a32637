/*
 * Mutable bundle of what to render, whose public fields callers set directly. The print settings
 * object is made together with the request and cannot be replaced; only its page size can be
 * changed.
 */
package app.etl;

import java.awt.Container;

import app.print.PageSize;

/**
 * What to render of a diagram: the diagram, the render quality, the page size and the component
 * hosting the rendering.
 */
public class RenderRequest {
    public Diagram diagram;
    /** 1 normal, 2 speed, 3 quality. */
    public int renderQuality;
    public final PrintSettings printSettings = new PrintSettings();
    public Container host;
    public ExportOptions exportOptions;

    public RenderRequest() {
    }

    public RenderRequest(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The page settings of a rendering. */
    public static class PrintSettings {
        public PageSize pageSize;
    }
}
