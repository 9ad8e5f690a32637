/*
 * Shows a frame whose menu bar holds a business layer menu and an application layer menu, then
 * selects the first, deselects it and selects the second, all in one event-thread task. After
 * waiting 600 ms and flushing the event queue, only the layer still selected when the delay passed
 * has its popup open, and the one left before the delay never opens.
 */
package diagram.displayoptions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

class ToggleControllerTest {

    @Test
    void aLayerOpensAfterThePointerRestsOnItAndNotWhenAnotherIsReachedFirst() throws Exception {
        DiagramElement diagram = ModelRepository.create().createElement("AlvoTorDiagram");
        DiagramOptionsMenu host = new DiagramOptionsMenu(diagram, null);
        // One-element arrays let the event-thread lambda hand the menus and frame back to the test
        // thread.
        JMenu[] layers = new JMenu[2];
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            layers[0] = host.createLayerMenu("Business Layer", new BusinessLayerMenuListener(host));
            layers[1] = host.createLayerMenu("Application Layer", new ApplicationLayerMenuListener(host));
            JMenuBar bar = new JMenuBar();
            bar.add(layers[0]);
            bar.add(layers[1]);
            frame[0] = new JFrame();
            frame[0].setJMenuBar(bar);
            frame[0].setSize(300, 200);
            frame[0].setVisible(true);
            layers[0].setSelected(true);
            layers[0].setSelected(false);
            layers[1].setSelected(true);
        });
        // The wait is longer than the open delay, and the empty invokeAndWait runs any timer
        // events it queued.
        Thread.sleep(600);
        SwingUtilities.invokeAndWait(() -> { });
        try {
            assertFalse(layers[0].isPopupMenuVisible());
            assertTrue(layers[1].isPopupMenuVisible());
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
