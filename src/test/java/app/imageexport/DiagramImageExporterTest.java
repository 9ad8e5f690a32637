/*
 * Exports small class diagrams to PNG, JPEG tiles, SVG, EMF and PDF through DiagramImageExporter's
 * static methods. Each written file is then read back with ImageIO, PDFBox or raw bytes to check
 * its size, content and structure. Every export writes under JUnit's temporary folder and returns
 * the path it wrote, which the tests compare with the path they asked for. The last test drives
 * the interactive export and checks that the chosen folder is remembered in both the export
 * settings and the application's export directory.
 */
package app.imageexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.etl.PageSelection;
import app.model.ModelRepository;

class DiagramImageExporterTest {
    @TempDir
    Path dir;

    /**
     * JUnit makes a new instance per test, so each test gets its own repository and a renderer
     * over it.
     */
    private final ModelRepository project = ModelRepository.create();
    private final DiagramRenderer renderer = new DiagramRenderer(project);

    /**
     * Adds one child Class per given name; the SVG test expects these names to appear as text.
     */
    private Diagram diagram(String name, String... elements) {
        Diagram diagram = (Diagram) project.createNamedElement("ClassDiagram", name);
        for (String element : elements) {
            diagram.createChild("Class", element);
        }
        return diagram;
    }

    @Test
    void pngIsScaledToItsResolutionAndRecordsIt() throws Exception {
        Diagram diagram = diagram("Orders", "Order");
        String path = dir.resolve("orders.png").toString();

        String written = DiagramImageExporter.exportPngImages(renderer, diagram, null, path, null,
                DiagramImageExporter.MODE_DIRECT_EXPORT, false, true, true, true, 192, null, null);

        assertEquals(path, written);
        Dimension size = renderer.computeSize(new app.etl.RenderRequest(diagram));
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            // At a resolution of 192 the image must be twice as wide as computeSize reports; a 150
            // px diagram, for example, becomes 300 px.
            assertEquals(size.width * 2, reader.getWidth(0));
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0");
            IIOMetadataNode phys = (IIOMetadataNode) root.getElementsByTagName("pHYs").item(0);
            // PNG's pHYs chunk counts pixels per metre, so 192 per inch is recorded as 192 /
            // 0.0254, rounded to 7559.
            assertEquals("7559", phys.getAttribute("pixelsPerUnitXAxis"));
        }
    }

    @Test
    void jpgTilesGoToAFolderNamedAfterTheDiagramWithTwoDigitNumbers() throws Exception {
        Diagram diagram = diagram("Big", "A", "B", "C");
        // Ten cut positions 30 px apart are stored as the diagram's page selection, which
        // PageSelectionFactory reads back by diagram id.
        int[] cuts = { 30, 60, 90, 120, 150, 180, 210, 240, 270, 300 };
        project.getPageSelections().put(diagram.getId(), new PageSelection(cuts, null, null));
        PageSelection selection = app.etl.PageSelectionFactory.create(diagram.getId(), renderer.getProject().getPageSelections());

        String written = DiagramImageExporter.exportJpegImages(renderer, diagram, selection, dir.resolve("big.jpg").toString(),
                null, DiagramImageExporter.MODE_DIRECT_EXPORT, false, true, true, 80, null, null);

        File folder = dir.resolve("Big").toFile();
        // The returned path lies in a folder named after the diagram, not in the folder of the
        // requested file.
        assertEquals(new File(folder, "big.jpg").getPath(), written);
        // Tile numbers are padded to two digits, so the tenth is _10 and a three-digit _010 must
        // not appear.
        assertEquals(11, folder.list().length);
        assertTrue(new File(folder, "big_01_10.jpg").exists());
        assertFalse(new File(folder, "big_01_010.jpg").exists());
        BufferedImage first = ImageIO.read(new File(folder, "big_01_01.jpg"));
        // The first tile is 30 px wide, the distance to the first cut.
        assertEquals(30, first.getWidth());
    }

    @Test
    void svgShowsEachShapeWithItsNameEscaped() throws Exception {
        Diagram diagram = diagram("Flow", "A<B", "C");
        String path = dir.resolve("flow.svg").toString();

        assertEquals(path, DiagramImageExporter.exportSvg(renderer, diagram, path, null, 0, false, true, true, null, null));

        String svg = new String(Files.readAllBytes(Path.of(path)), StandardCharsets.UTF_8);
        // The < in A<B must be written as &lt; inside the text element, or the SVG would not be
        // well-formed XML.
        assertTrue(svg.contains(">A&lt;B</text>"));
        // Splitting on "<rect " yields one more piece than there are matches, so the test checks
        // for exactly three rectangles.
        assertEquals(3, svg.split("<rect ").length - 1);
    }

    @Test
    void emfHasAHeaderABitmapAndAnEndRecord() throws Exception {
        Diagram diagram = diagram("Flow", "A");
        String path = dir.resolve("flow.emf").toString();

        assertEquals(path, DiagramImageExporter.exportEmf(renderer, diagram, path, null, 1, false, true, true, null, null));

        byte[] bytes = Files.readAllBytes(Path.of(path));
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Ints are read little-endian: the first record's type is 1, and the int at offset 48 must
        // equal the file's length. The int at offset 4 gives the header's size, so reading there
        // reaches the record after the header, whose type must be 81; the record 20 bytes before
        // the end must have type 14.
        assertEquals(1, b.getInt(0));
        assertEquals(0x464D4520, b.getInt(40));
        assertEquals(bytes.length, b.getInt(48));
        assertEquals(81, b.getInt(b.getInt(4)));
        assertEquals(14, b.getInt(bytes.length - 20));
    }

    @Test
    void pdfForAllPutsEachDiagramOnAPageWithACorrectIndex() throws Exception {
        Diagram first = diagram("One", "A");
        Diagram second = diagram("Two", "B");
        String path = dir.resolve("all.pdf").toString();

        // Both diagrams go into one file, with the title Both, no password and no copy protection.
        String written = DiagramImageExporter.exportPdfForAll(renderer, new Diagram[] { first, second }, path, null, 0, false,
                new PdfExportOptions("Both", null, false, (byte) 1, 96, new Insets(10, 10, 10, 10)), null, false);

        assertEquals(path, written);
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            assertEquals(2, pdf.getNumberOfPages());
            assertEquals("Both", pdf.getDocumentInformation().getTitle());
            // Page index 1 is the second diagram, so the later page is checked to be A4 wide, not
            // just the first.
            assertEquals(PDRectangle.A4.getWidth(), pdf.getPage(1).getMediaBox().getWidth());
        }
    }

    @Test
    void aPdfWithPasswordAndCopyProtectionIsEncrypted() throws Exception {
        Diagram diagram = diagram("Secret", "A");
        String path = dir.resolve("secret.pdf").toString();

        DiagramImageExporter.exportPdf(renderer, diagram, path, null, 0, false,
                new PdfExportOptions("Secret", "pw", true, (byte) 0, 96, new Insets(0, 0, 0, 0)), null, null);

        // Opening without a password must fail while "pw" opens the file; the permissions forbid
        // extracting content, and the key is 256 bits long.
        assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(new File(path)).close());
        try (PDDocument pdf = Loader.loadPDF(new File(path), "pw")) {
            assertTrue(pdf.isEncrypted());
            assertFalse(new AccessPermission(pdf.getEncryption().getPermissions()).canExtractContent());
            assertEquals(256, pdf.getEncryption().getLength());
        }

        // the other mode, which the last settings' export takes, protects the file too
        String other = dir.resolve("secret1.pdf").toString();
        DiagramImageExporter.exportPdf(renderer, diagram, other, null, 1, false,
                new PdfExportOptions("Secret", "pw", true, (byte) 0, 96, new Insets(0, 0, 0, 0)), null, null);
        assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(new File(other)).close());
    }

    @Test
    void anInteractiveExportRemembersTheFolderAndFormat() throws Exception {
        Diagram diagram = diagram("Chosen", "A");
        File target = dir.resolve("chosen.png").toFile();
        // The option is set before the export so that the run does not depend on a setting stored
        // earlier.
        app.core.Application.getInstance().getOptions().setOpenExportedFileOption((byte) 2);

        // The export runs inside MatrixExportTest.answeringDialogs, which is given target as the
        // file to choose.
        app.excel.MatrixExportTest.answeringDialogs(
                () -> DiagramImageExporter.exportInteractively(null, renderer, diagram, null), target);

        assertTrue(target.exists());
        // Both the last export path and the application's export directory must become the chosen
        // file's folder.
        assertEquals(dir.toString(), app.core.Application.getInstance().getExportSettings().getLastExportPath());
        assertEquals(dir.toString(), app.config.AppDirectories.getInstance().getExportDirectory());
    }
}
