/*
 * Caches per-diagram containment answers: membership of a layer is an identity check against the
 * stored diagram, and the deliverable list is built lazily once and then reused.
 */
package app.containment;

import java.util.ArrayList;
import java.util.Map;

import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.ElementRef;

/**
 * What one process diagram contains, worked out once and kept: its deliverables, and whether a
 * layer (element ref) belongs to it.
 */
public class ContainmentCache {
    private final Diagram diagram;
    private Deliverable[] deliverables;

    public ContainmentCache(Diagram diagram, Map<String, String> registry) {
        this.diagram = diagram;
    }

    /** Whether the layer belongs to the cached diagram. */
    public boolean containsLayer(ElementRef layer) {
        // Compares by reference, so an equal but distinct diagram object does not count; a null
        // layer is never contained.
        return layer != null && layer.getArchitecture() == this.diagram;
    }

    /** The diagram's deliverables, collected on the first call. */
    @SuppressWarnings("unchecked")
    public Deliverable[] getDeliverables(Diagram diagram) {
        if (this.deliverables == null) {
            ArrayList<Deliverable> found = new ArrayList<Deliverable>();
            // Only Deliverable instances are kept from the collected elements; later calls return
            // the cached array, so it reflects the diagram as it was at the first call.
            for (Object element : Diagram.collectDeliverables(this.diagram, new ArrayList())) {
                if (element instanceof Deliverable) {
                    found.add((Deliverable) element);
                }
            }
            this.deliverables = found.toArray(new Deliverable[found.size()]);
        }
        return this.deliverables;
    }
}
