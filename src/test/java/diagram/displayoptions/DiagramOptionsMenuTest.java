package diagram.displayoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import diagram.model.ElementData;

class DiagramOptionsMenuTest {

    @Test
    void layerMenuIsFilledOnceWithTheCurrentStylesAndItsGatedItemsWriteNothing() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("AlvoTorDiagram");
        new ElementData(diagram).setApplicationFunctionDisplayOption(4);
        DiagramOptionsMenu host = new DiagramOptionsMenu(diagram, null);
        JMenu layer = host.createLayerMenu("Application Layer", new ApplicationLayerMenuListener(host));

        layer.getMenuListeners()[0].menuSelected(new MenuEvent(layer));
        assertEquals(0, layer.getMenuListeners().length);
        // the configure item, a separator and one section for each of the eight types
        assertEquals(10, layer.getItemCount());
        JMenu function = null;
        for (int i = 2; i < layer.getItemCount(); i++) {
            if ("Application Function".equals(layer.getItem(i).getText())) {
                function = (JMenu) layer.getItem(i);
            }
        }
        assertEquals(3, function.getItemCount());
        JMenuItem vertical = function.getItem(2);
        assertTrue(vertical.isSelected());
        assertTrue(!function.getItem(0).isSelected());

        // "AlvoTorApplicationFunction" is no shape type of this application: the style stays
        function.getItem(0).doClick();
        assertEquals(4, new ElementData(diagram).getApplicationFunctionDisplayOption());
    }
}
