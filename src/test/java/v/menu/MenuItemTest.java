package v.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.alvotor.PropertyDefinitionSet;
import app.core.DiagramPage;
import app.datatable.DiagramElement;
import app.datatable.DiagramNode;
import app.model.ModelRepository;

class MenuItemTest {

    private static DiagramNode node(DiagramElement diagram) {
        DiagramNode node = new DiagramNode(new PropertyDefinitionSet("MenuItem"));
        ((app.datatable.ModelElement) diagram).addChild(node);
        return node;
    }

    @Test
    void aSubItemFollowsItsParentUntilItGetsAModelOfItsOwnWhichUndoTakesBack() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        DiagramPage page = new DiagramPage(diagram);
        MenuItem file = new MenuItem(new CellStyle(), node(diagram), page, null);
        file.refresh();
        file.setText("File");
        MenuItem open = new MenuItem(file.getOwner(), node(diagram), page, file);

        assertEquals("File", open.getText());
        assertFalse(open.isLinked());

        open.setText("Open");
        assertEquals("Open", open.getText());
        assertEquals("File", file.getText());
        assertTrue(open.isLinked());

        repository.undo();
        assertEquals("File", open.getText());
        assertNull(open.getModel());
    }

    @Test
    void saveStateWritesTheOwnModelToTheNodeAndReloadReadsItBack() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        DiagramPage page = new DiagramPage(diagram);
        DiagramNode n = node(diagram);
        MenuItem item = new MenuItem(new CellStyle(), n, page, null);
        item.refresh();
        item.setText("Save");
        item.setStyle(MenuItem.modeTwo);

        app.core.ChangeSet changes = new app.core.ChangeSet();
        item.saveState(changes);
        page.applyChanges(changes);
        assertEquals("Save", n.getText());
        assertTrue(n.getModelPropertyAsBoolean(MenuItem.hasModelProperty));

        MenuItem again = new MenuItem(new CellStyle(), n, page, null);
        again.reload();
        assertEquals("Save", again.getText());
        assertEquals(MenuItem.modeTwo, again.getStyle());

        repository.setReadOnly(true);
        assertThrows(IllegalStateException.class, () -> item.saveState(new app.core.ChangeSet()));
    }
}
