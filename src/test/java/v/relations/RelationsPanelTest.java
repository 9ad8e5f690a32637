package v.relations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.model.ModelRepository;

class RelationsPanelTest {

    @Test
    void outgoingRowsComeBeforeIncomingOnesAndTheTitleShowsTheRelativesOfACheckedRow() {
        ModelRepository repository = ModelRepository.create();
        ModelElement useCase = (ModelElement) repository.createNamedElement("UseCase", "Order");
        DiagramElement clerk = repository.createNamedElement("Actor", "Clerk");
        DiagramElement buyer = repository.createNamedElement("Actor", "");
        ModelElement extension = (ModelElement) repository.createNamedElement("UseCase", "Pay");
        useCase.getModelPropertyAsMetaModelElementCollection("actors", true).addMetaModelElement(clerk);
        useCase.getModelPropertyAsMetaModelElementCollection("actors", true).addMetaModelElement(buyer);
        extension.setModelPropertyAsMetaModelElement("extendedCase", useCase);

        RelationsPanel panel = RelationsView.build(useCase);
        RelationRow[] rows = panel.getRows();

        assertEquals(2, rows.length);
        assertEquals("actors", rows[0].getRelation().name);
        assertTrue(rows[0].getRelation().outgoing);
        assertArrayEquals(new DiagramElement[] { clerk, buyer }, rows[0].getRelatives());
        assertEquals("extendedCase", rows[1].getRelation().name);
        assertArrayEquals(new DiagramElement[] { extension }, rows[1].getRelatives());

        // an unchecked row shows nothing
        rows[0].toggleRelatives();
        assertFalse(rows[0].getDetail().isVisible());

        rows[0].getCheckBox().setSelected(true);
        assertTrue(panel.rowRegistry.contains(rows[0]));
        rows[0].toggleRelatives();
        assertTrue(rows[0].getDetail().isVisible());
        assertEquals(" - Clerk\n - Unnamed Actor", rows[0].getDetail().getText());
        rows[0].toggleRelatives();
        assertFalse(rows[0].getDetail().isVisible());

        // hiding the rows keeps only the checked one
        panel.setRowsVisible(true);
        assertFalse(rows[1].checkBox.isVisible());
        panel.clear();
        assertEquals(0, panel.getRows().length);
        assertTrue(panel.rowRegistry.getRegistered().isEmpty());
    }
}
