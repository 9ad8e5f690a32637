/*
 * Prepares candidate arrays for relation searches by dropping null entries and anything
 * ModelRepository classes as a diagram. The remaining elements keep their order.
 */
package v.relationmodel;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Static helpers over the elements that relations are looked for among.
 */
public final class Relations {
    private Relations() {
    }

    /** The model elements of the array: no nulls and no diagrams. */
    public static DiagramElement[] filter(DiagramElement[] elements) {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        // A null array gives an empty array rather than null, so callers can loop over the result
        // directly.
        if (elements != null) {
            for (DiagramElement element : elements) {
                if (element != null && !ModelRepository.isDiagram(element)) {
                    result.add(element);
                }
            }
        }
        return result.toArray(new DiagramElement[result.size()]);
    }
}
