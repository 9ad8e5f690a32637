/*
 * Tests the stereotype menus and actions against a fresh repository. The first test applies a
 * stereotype made for the same type and one made for another type. It then checks that the first
 * is reused, that the second is copied with the use-case base type, the element counts, and a
 * single-step undo. The second test checks that applying a stereotype again never duplicates it,
 * either on the element or in the project.
 */
package activity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import metamodel.StereotypeCollection;

class StereotypeMenuTest {

    /**
     * Finds the first menu item with exactly this text and calls its first action listener
     * directly, so no menu has to be shown. A missing item fails the test.
     */
    private static void click(JPopupMenu menu, String text) {
        for (int i = 0; i < menu.getComponentCount(); i++) {
            if (menu.getComponent(i) instanceof JMenuItem && text.equals(((JMenuItem) menu.getComponent(i)).getText())) {
                ((JMenuItem) menu.getComponent(i)).getActionListeners()[0].actionPerformed(new ActionEvent(menu, 0, text));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    void menuItemsApplyTheStereotypesOfTheProjectToTheElement() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement first = repository.createElement("UseCase");
        DiagramElement second = repository.createElement("UseCase");
        DiagramElement actor = repository.createElement("Actor");
        // Two stereotype elements exist now: "Primary" from a use case and "External" from an
        // actor.
        new StereotypeCollection(first).ensureHasStereotype("Primary", repository);
        new StereotypeCollection(actor).ensureHasStereotype("External", repository);

        // "Primary" was made for use cases: its item adds that stereotype element itself.
        click(new StereotypeMenu(new StereotypeTarget(() -> second)).createMenu(), "Primary");
        // "External" was made for actors: its item gives the use case its own "External".
        click(new StereotypeMenuBuilderF(new StereotypeTarget(() -> second)).createMenu(), "External");

        DiagramElement[] applied = new StereotypeCollection(second).toMetaModelElementArray();
        assertEquals(2, applied.length);
        assertArrayEquals(new StereotypeCollection(first).toMetaModelElementArray(), new DiagramElement[] { applied[0] });
        assertEquals("UseCase", applied[1].getModelPropertyAsString("baseType"));
        // Three stereotypes: the two made above, plus the use-case "External" made by the second
        // click.
        assertEquals(3, repository.findElements("Stereotype").length);

        // one transaction each: undo takes the last one back
        repository.undo();
        // After the undo only the second click is gone. "Primary" stays applied, and the copied
        // "External" has left the project as well.
        assertTrue(new StereotypeCollection(second).hasStereotype("Primary"));
        assertEquals(1, new StereotypeCollection(second).toMetaModelElementArray().length);
        assertEquals(2, repository.findElements("Stereotype").length);
    }

    @Test
    void applyingAStereotypeTwiceKeepsOne() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement element = repository.createElement("UseCase");
        StereotypeTarget target = new StereotypeTarget(() -> element);
        // Applying "Primary" a second time must reuse the existing stereotype rather than make
        // another.
        new EnsureStereotypeAction1(new StereotypeMenuBuilder1(target), "Primary").actionPerformed(null);
        new EnsureStereotypeAction1(new StereotypeMenuBuilder1(target), "Primary").actionPerformed(null);
        // Adding the existing stereotype element directly must also leave the element with a
        // single application.
        new AddMetaModelElementAction1(new StereotypeMenuBuilder1(target),
                (com.vp.plugin.model.IStereotype) ModelElementImpl.wrap(repository.findElements("Stereotype")[0])).actionPerformed(null);

        assertEquals(1, new StereotypeCollection(element).toMetaModelElementArray().length);
        assertEquals(1, repository.findElements("Stereotype").length);
    }
}
