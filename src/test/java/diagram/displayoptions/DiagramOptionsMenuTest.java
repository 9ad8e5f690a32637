/*
 * Builds layer menus from DiagramOptionsMenu for a diagram, fills them by calling the menu
 * listener's menuSelected directly, and clicks a style item in a type's section. Clicks take
 * effect after a toggle delay, so settle sleeps 400 ms and then flushes the event queue before the
 * stored option is read through ElementData. The second test also paints a DiagramCanvas into an
 * image to see the changed symbol, and saves and reopens the repository to see that the option is
 * kept.
 */
package diagram.displayoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import diagram.model.ElementData;
import v.canvas.DiagramCanvas;

class DiagramOptionsMenuTest {

    @Test
    void layerMenuIsFilledOnceWithTheCurrentStylesAndItsItemsWriteTheStyle() throws Exception {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("AlvoTorDiagram");
        // Option 4 is stored before the menu is built, so the filled menu shows it checked.
        new ElementData(diagram).setApplicationFunctionDisplayOption(4);
        DiagramOptionsMenu host = new DiagramOptionsMenu(diagram, null);
        JMenu layer = host.createLayerMenu("Application Layer", new ApplicationLayerMenuListener(host));

        // The fill listener removes itself after its first run, so opening the menu again does not
        // add a second set of items.
        layer.getMenuListeners()[0].menuSelected(new MenuEvent(layer));
        assertEquals(0, layer.getMenuListeners().length);
        // the configure item, a separator and one section for each of the eight types
        assertEquals(10, layer.getItemCount());
        JMenu function = null;
        // Starting at index 2 skips the configure item and the separator.
        for (int i = 2; i < layer.getItemCount(); i++) {
            if ("Application Function".equals(layer.getItem(i).getText())) {
                function = (JMenu) layer.getItem(i);
            }
        }
        assertEquals(3, function.getItemCount());
        // With option 4 stored, item 2 is checked; clicking item 0 below then writes option 2.
        JMenuItem vertical = function.getItem(2);
        assertTrue(vertical.isSelected());
        assertTrue(!function.getItem(0).isSelected());

        function.getItem(0).doClick();
        settle();
        assertEquals(2, new ElementData(diagram).getApplicationFunctionDisplayOption());
    }

    /**
     * Uses BusinessLayerMenuListener for any layer name and returns null when no section has the
     * given text.
     */
    private static JMenu section(DiagramOptionsMenu host, String layerName, String type) {
        JMenu layer = host.createLayerMenu(layerName, new BusinessLayerMenuListener(host));
        layer.getMenuListeners()[0].menuSelected(new MenuEvent(layer));
        for (int i = 2; i < layer.getItemCount(); i++) {
            if (type.equals(layer.getItem(i).getText())) {
                return (JMenu) layer.getItem(i);
            }
        }
        return null;
    }

    /**
     * Paints the canvas at 400 by 300 and reads the pixel 3 px inside the top-left corner of the
     * shape's bounds, masked to its RGB bits.
     */
    private static int pixelInsideTheCorner(DiagramCanvas canvas, DiagramElement shape) {
        canvas.setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        canvas.paint(g);
        g.dispose();
        Rectangle box = canvas.getBounds(shape);
        return image.getRGB(box.x + 3, box.y + 3) & 0xFFFFFF;
    }

    @Test
    void aStyleChosenIsStoredShownCheckedSavedAndDrawn(@TempDir File folder) throws Exception {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("AlvoTorDiagram");
        DiagramCanvas canvas = new DiagramCanvas(diagram);
        DiagramElement actor = canvas.addShape("AlvoTorBusinessActor", 20, 20);
        // The corner colour before any option is chosen, compared against the colour after the
        // change.
        int boxFill = pixelInsideTheCorner(canvas, actor);

        // Item 1 of the Business Actor section writes option 3.
        section(new DiagramOptionsMenu(diagram, null), "Business Layer", "Business Actor").getItem(1).doClick();
        settle();

        assertEquals(3, new ElementData(diagram).getBusinessActorDisplayOption());
        // A freshly built menu reads the stored option, so item 1 is the one checked.
        JMenu reopened = section(new DiagramOptionsMenu(diagram, null), "Business Layer", "Business Actor");
        assertTrue(reopened.getItem(1).isSelected());
        assertFalse(reopened.getItem(0).isSelected());
        // the symbol is an oval: the corner of its bounds stays white
        assertNotEquals(boxFill, pixelInsideTheCorner(canvas, actor));
        assertEquals(0xFFFFFF, pixelInsideTheCorner(canvas, actor));

        File file = new File(folder, "options.db");
        repository.saveAs(file);
        ModelRepository opened = ModelRepository.open(file);
        // The option survives saving and reopening, found again under the diagram's id.
        assertEquals(3, new ElementData(opened.findById(diagram.getId())).getBusinessActorDisplayOption());
    }

    /** A clicked style is applied when the menu's toggle delay has passed, on the event thread. */
    private static void settle() throws Exception {
        Thread.sleep(400);
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
    }
}
