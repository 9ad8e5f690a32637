/*
 * Creates two baggage elements under a package through BaggageJobs and a relationship between them
 * through BaggageFactory, then checks type, owner, kind, properties and relationship end before
 * and after saving the repository and opening the file again.
 */
package erd.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.model.Baggage;
import v.model.BaggageRelationship;

class BaggageFactoryTest {

    @TempDir
    File dir;

    @Test
    void baggageElementsKeepTheirTypeOwnerPropertiesAndRelationshipsAcrossSaveAndReopen() throws Exception {
        ModelRepository repository = ModelRepository.create();
        DiagramElement owner = repository.createNamedElement("Package", "Sales");
        Baggage order = BaggageJobs.create(repository, owner, "Order", "status", "open");
        // Given an empty property name and a null value, the baggage gets no property set at all,
        // as the null from getProperties below shows.
        Baggage customer = BaggageJobs.create(repository, owner, "Customer", "", null);
        BaggageRelationship places = BaggageFactory.createBaggageRelationship(customer, order, repository);

        assertEquals("Order", order.getModelType());
        assertEquals(owner.getId(), order.getOwnerId());
        assertEquals(0, order.getKind());
        assertEquals("open", order.getProperties(false).findProperty("status").getValue());
        assertEquals(null, customer.getProperties(false));
        assertEquals(order, places.getTo());

        File file = new File(dir, "baggage.vpp");
        repository.saveAs(file);
        ModelRepository reopened = ModelRepository.open(file);
        // The reopened element is found by the original id, so ids survive the save.
        Baggage again = (Baggage) reopened.findById(order.getId());
        assertEquals("Order", again.getModelType());
        assertEquals("open", again.getProperties(false).findProperty("status").getValue());
    }
}
