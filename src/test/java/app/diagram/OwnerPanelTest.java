/*
 * Shows the entity list for an ER diagram through EntityJobs.showEntities and inspects the
 * OwnerPanel held by the option pane that appears. The list must hold the single table, render it
 * with the text Customer and the icon for DBTable, and keep the table object itself as the list
 * value. The pane is closed with OK on the event thread before the checks.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.architecture.LicenseGuardTest;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class OwnerPanelTest {

    @Test
    void entitiesOfDiagramListsItsTablesByNicknameWithTheirTypesIcon() throws Exception {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createNamedElement("ERDiagram", "Shop");
        DiagramElement table = diagram.createChild("DBTable", "Customer");
        // The pane is captured from the running action so that its message, the OwnerPanel, can be
        // read.
        JOptionPane pane = LicenseGuardTest.paneShown(() -> EntityJobs.showEntities(null, new DiagramCanvas(diagram)));
        OwnerPanel panel = (OwnerPanel) pane.getMessage();
        // Setting the value closes the pane, and invokeAndWait makes that happen on the event
        // thread before the assertions run.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));

        assertEquals(1, panel.entities.getModel().getSize());
        // The renderer is asked for row 0, unselected and unfocused, and must return a JLabel
        // whose text and icon are checked.
        JLabel cell = (JLabel) panel.entities.getCellRenderer().getListCellRendererComponent(panel.entities, panel.entities.getModel().getElementAt(0), 0, false, false);
        assertEquals("Customer", cell.getText());
        assertEquals(app.icons.IconProvider.getInstance().getIcon("DBTable"), cell.getIcon());
        assertEquals(table, panel.entities.getModel().getElementAt(0));
    }
}
