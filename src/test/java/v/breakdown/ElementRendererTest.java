/*
 * Paints one breakdown element placed at (10, 20) into an image, then probes pixels and hit tests
 * to pin down its size of 120 by 50.
 */
package v.breakdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;

class ElementRendererTest {

    @Test
    void theBorderIsDrawnOverTheFillAndTheRightAndBottomEdgesLieOutside() {
        DiagramCanvas canvas = new DiagramCanvas(ModelRepository.create().createElement("ClassDiagram"));
        DiagramElement shape = canvas.addShape("BSElement", 10, 20);
        ModelElement el = new BreakdownDiagram(canvas).itemFor(shape);
        ElementRenderer renderer = new ElementRenderer();

        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        renderer.paint(g, el);
        g.dispose();

        // The top-left corner is in the border colour and an inner point is in the fill. The pixel
        // at (130, 70), which is 120 and 50 past the origin, is also border.
        assertEquals(Color.DARK_GRAY.getRGB(), image.getRGB(10, 20));
        assertEquals(new Color(255, 255, 220).getRGB(), image.getRGB(50, 40));
        assertEquals(Color.DARK_GRAY.getRGB(), image.getRGB(10 + 120, 20 + 50));

        // contains works in the element's own coordinates: (0, 0) and (119.5, 49.5) are inside,
        // while x 120 or y 50 is already outside, although the border is painted there.
        assertTrue(renderer.contains(0, 0, el, false));
        assertTrue(renderer.contains(119.5, 49.5, el, false));
        assertFalse(renderer.contains(120, 10, el, false));
        assertFalse(renderer.contains(10, 50, el, false));
    }
}
