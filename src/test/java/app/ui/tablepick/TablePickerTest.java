/*
 * Builds a repository with one ETL table whose diagram is named, lists it in a TablePickerPanel
 * whose selectionChanged override records each confirm flag, then sends a synthetic double click
 * to the list and checks that a confirm was reported and that the selected table keeps that same
 * diagram.
 */
package app.ui.tablepick;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.datatable.EtlTableDiagram;
import app.etl.EtlTable;
import app.model.ModelRepository;

/**
 * Picking one of the project's ETL tables: a double click on a listed table confirms it.
 */
class TablePickerTest {

    @Test
    void doubleClickPicksTheTableTheListedDiagramKeeps() {
        ModelRepository repository = new ModelRepository();
        EtlTable made = new EtlTable();
        made.setRepository(repository);
        EtlTableDiagram diagram = made.resolveDiagram(true);
        diagram.setName("Stories");

        List<Boolean> changes = new ArrayList<>();
        TablePickerPanel panel = new TablePickerPanel(repository) {
            @Override
            protected void selectionChanged(boolean confirm) {
                changes.add(confirm);
            }
        };
        assertNull(panel.getSelectedElement());
        // The list sits in the scroll pane that is the panel's second child, at index 1.
        JList<?> list = (JList<?>) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
        list.setSelectedIndex(0);
        // Dispatched straight to the list with a click count of 2 and button 1 at (5, 5), so no
        // window has to be shown.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));

        // Only the presence of a true flag is required; other entries may be false.
        assertTrue(changes.contains(true));
        assertSame(diagram, panel.getSelectedElement().getDiagram());
    }
}
