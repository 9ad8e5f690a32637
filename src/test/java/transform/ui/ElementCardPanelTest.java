/*
 * Builds an ElementCardPanel for an ElementSpec named Customer and reads the labels it adds, by
 * index, to check their text and visibility as properties change.
 */
package transform.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import app.datatable.ElementSpec;
import app.model.ModelRepository;

class ElementCardPanelTest {

    /**
     * A new spec is created for every test, because JUnit makes a new instance for each test
     * method.
     */
    private final ElementSpec spec = (ElementSpec) new ModelRepository().createNamedElement("ElementSpec", "Customer");

    /** The labels in the order the card adds them: name, type, description, glue, details, marker. */
    private JLabel label(ElementCardPanel card, int index) {
        return (JLabel) card.getComponent(index);
    }

    @Test
    void showsTheElementAsAReferenceWithoutTheSpecifiedMarker() {
        spec.setModelPropertyAsString("typeName", "Class");
        // With condition 2 the type label reads As a Reference instead of the type name, and the
        // marker label at index 5 is hidden.
        spec.setModelPropertyAsInt("condition", 2);

        ElementCardPanel card = new ElementCardPanel(spec, null);

        assertEquals("Customer", label(card, 0).getText());
        assertEquals("As a Reference", label(card, 1).getText());
        assertFalse(label(card, 5).isVisible());
    }

    @Test
    void theDescriptionShowsOnceTheElementHasOne() {
        spec.setModelPropertyAsInt("condition", 1);
        // With condition 1 the marker is shown, and the description label stays hidden while the
        // element has no description.
        ElementCardPanel card = new ElementCardPanel(spec, null);
        assertFalse(label(card, 2).isVisible());
        assertTrue(label(card, 5).isVisible());

        spec.setModelPropertyAsString("description", "A buyer");
        // refresh rereads the spec, after which the description label shows and carries the new
        // text.
        card.refresh();

        assertTrue(label(card, 2).isVisible());
        assertEquals("A buyer", label(card, 2).getText());
    }
}
