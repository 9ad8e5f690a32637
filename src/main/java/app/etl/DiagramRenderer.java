/*
 * Renders a project's diagrams by painting a new DiagramCanvas into a BufferedImage through the
 * shared paint method. render chooses its output by format code: 7 appends a page to a PdfWriter
 * kept on the request, and other codes return the image, split into tiles when a page selection is
 * set. The remaining methods look up elements and create, open and close diagrams; each does
 * nothing where ServiceLocator has no application.
 */
package app.etl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import app.imaging.EmfImage;
import app.imaging.MultiPageImage;
import app.imaging.PdfWriter;
import app.model.ModelRepository;
import app.svg.SvgDocument;
import v.canvas.DiagramCanvas;

/**
 * Renders the diagrams of a project for export, through the diagram canvas: as an image (JPG,
 * PNG), a vector document (SVG, EMF) or the pages of a PDF.
 */
public class DiagramRenderer {
    private final ModelRepository project;

    public DiagramRenderer(ModelRepository project) {
        this.project = project;
    }

    /** The diagram of the id in the project: the model process a process is linked to; or null. */
    public Diagram findModelProcess(String id) {
        // findById may return any kind of element; one that is not an app.etl Diagram, or no
        // element at all, gives null.
        app.datatable.DiagramElement element = getProject().findById(id);
        return element instanceof Diagram ? (Diagram) element : null;
    }

    public ModelRepository getProject() {
        return project;
    }

    /** The size of the diagram at screen resolution. */
    public Dimension computeSize(RenderRequest request) {
        return new DiagramCanvas(request.diagram).getPreferredSize();
    }

    /**
     * Renders the request: an image of the requested size (the diagram's own size where none is
     * given) scaled to its resolution, cut into tiles where it has a page selection; for PDF, a page
     * added to the request's document, and null.
     */
    public Image render(ExportRequest request) throws IOException {
        DiagramCanvas canvas = new DiagramCanvas(request.diagram);
        Dimension size = canvas.getPreferredSize();
        // A zero or negative width or height in the request means the canvas's preferred size, and
        // each side falls back on its own.
        int width = request.width > 0 ? request.width : size.width;
        int height = request.height > 0 ? request.height : size.height;
        if (request.format == 7) {
            // PDF reads request.resolution, not request.dpi, and scales by dpi / 96: at 192 dpi a
            // 400 by 300 diagram is painted at 800 by 600 pixels and added to the page at that
            // dpi.
            int dpi = request.resolution > 0 ? request.resolution : 96;
            BufferedImage page = paint(canvas, width, height, dpi / 96.0, true, request);
            // The writer is made on the first PDF call and stored on the request, so later calls
            // with the same request add pages to one document, and security is set only once.
            if (request.pdf == null) {
                request.pdf = new PdfWriter(request.title, request.defaultPageSize == 1, request.margins);
                request.pdf.setSecurity(request.password, request.prohibitCopying);
            }
            request.pdf.addPage(page, dpi);
            return null;
        }
        // Only codes 3 and 6 with a positive dpi are scaled, so 300 dpi gives a scale of 3.125;
        // every other code renders at 1.0.
        double scale = (request.format == 3 || request.format == 6) && request.dpi > 0 ? request.dpi / 96.0 : 1;
        // Code 3 gets no background and is painted on a transparent ARGB image; all other codes
        // are painted on opaque RGB over white.
        BufferedImage image = paint(canvas, width, height, scale, request.format != 3, request);
        if (request.pageSelection != null) {
            // With a page selection, the one painted image is handed to MultiPageImage, encoded as
            // jpg for code 4 and as png for any other code.
            return new MultiPageImage(image, request.pageSelection, request.format == 4 ? "jpg" : "png");
        }
        return image;
    }

    /** Renders the request at the diagram's own size. */
    public Image renderImage(ExportRequest request) throws IOException {
        // Clearing the size changes the caller's own request, so the size also stays cleared for
        // any later render with the same request.
        request.width = 0;
        request.height = 0;
        return render(request);
    }

    /** The diagram as a vector document: format 2 SVG, 5 EMF. */
    public Image renderVector(ExportRequest request) {
        return renderVectorDiagram(request.diagram, request.format);
    }

    public Image renderVectorDiagram(Diagram diagram, int format) {
        DiagramCanvas canvas = new DiagramCanvas(diagram);
        Dimension size = canvas.getPreferredSize();
        // EMF is made from a raster here: the canvas is painted at its preferred size with both
        // antialiasing hints on, then wrapped; the new ExportRequest only carries those hints.
        if (format == 5) {
            ExportRequest request = new ExportRequest();
            request.forQuality = true;
            request.forAdequateQuality = true;
            return new EmfImage(paint(canvas, size.width, size.height, 1, true, request));
        }
        return new SvgDocument(canvas);
    }

    private static BufferedImage paint(DiagramCanvas canvas, int width, int height, double scale, boolean background,
            ExportRequest request) {
        // The pixel size is the diagram size times the scale, rounded and at least 1: a width of
        // 333 at 1.5 gives 500, and a zero width gives 1, since BufferedImage rejects zero sizes.
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.round(width * scale)),
                Math.max(1, (int) Math.round(height * scale)),
                background ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // Shape antialiasing follows forQuality and text antialiasing follows
            // forAdequateQuality; each is switched on its own.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, request.forQuality
                    ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, request.forAdequateQuality
                    ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            // The graphics are scaled while the canvas keeps the unscaled size, so the canvas
            // paints in diagram coordinates and still fills the larger image.
            g.scale(scale, scale);
            canvas.setBackground(background ? Color.WHITE : new Color(0, 0, 0, 0));
            canvas.setSize(width, height);
            canvas.paint(g);
        } finally {
            g.dispose();
        }
        return image;
    }

    /** The project's elements of that model type. */
    public ElementTypeInfo getTypeInfo(String type) {
        return new ElementTypeInfo(type, project.findElements(type));
    }

    /** The project's diagrams. */
    public Diagram[] getDiagrams() {
        java.util.List<Diagram> diagrams = new java.util.ArrayList<Diagram>();
        for (app.datatable.DiagramElement element : project.getAllElements()) {
            if (element instanceof Diagram) {
                diagrams.add((Diagram) element);
            }
        }
        return diagrams.toArray(new Diagram[diagrams.size()]);
    }

    /** Same as getTypeInfo. */
    public ElementTypeInfo findType(String type) {
        return getTypeInfo(type);
    }

    /** Readies the diagram of this project for a change by a transformation. */
    public void activate(Diagram diagram) {
    }

    /** Ends the change of the diagram: the views of the project are told it changed. */
    public void deactivate(Diagram diagram) {
        if (diagram.getModelRepository() != null)
            diagram.getModelRepository().fireChanged();
    }

    /** Closes the diagram's tab in the main window. */
    public void close(DiagramView view) {
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        if (application == null)
            return;
        app.bridge.TabManager tabs = application.getMainFrame().getTabManager();
        // The tab is found by the view's name; a name with no tab gives -1, and then nothing is
        // removed.
        int index = tabs.indexOfTab(view.getName());
        if (index >= 0)
            tabs.removeTabAt(index);
    }

    /**
     * Creates a diagram in the project as the settings say; it is opened when they ask for it.
     * Null when the type is not a diagram type.
     */
    public DiagramView createDiagram(DiagramCreationSettings settings) {
        app.datatable.DiagramElement created = project.createNamedElement(settings.type, settings.name);
        // When the created element is not a DiagramView, null is returned and nothing is set on it
        // or opened.
        if (!(created instanceof DiagramView))
            return null;
        DiagramView view = (DiagramView) created;
        if (settings.describedBy != null)
            view.setDescribedBy(settings.describedBy);
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        if (settings.open && application != null)
            application.getProjectContext().getDiagramPane().openDiagram(view);
        return view;
    }

    /** Shows the folder's element as the application opens an element. */
    public void select(ModelFolder folder) {
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        if (application != null && folder.getDiagramElement() != null)
            application.open(folder.getDiagramElement());
    }
}
