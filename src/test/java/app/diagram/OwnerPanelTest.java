package app.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import app.datatable.NamedItem;
import app.model.ModelRepository;

class OwnerPanelTest {

    @Test
    void theEntitiesOfADiagramAreListedByNicknameWithTheirTypesIcon() {
        ModelRepository repository = ModelRepository.create();
        NamedItem table = (NamedItem) repository.createNamedElement("DBTable", "Customer");
        OwnerPanel panel = new OwnerPanel(null, new NamedItem[] { table });

        JLabel cell = (JLabel) panel.entities.getCellRenderer().getListCellRendererComponent(panel.entities, table, 0, false, false);

        assertEquals("Customer", cell.getText());
        assertEquals(app.icons.IconProvider.getInstance().getIcon("DBTable"), cell.getIcon());
    }
}
