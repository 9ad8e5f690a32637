/*
 * A read view over a map from source elements to the counterparts made from them, answering
 * lookups in both directions.
 */
package v.transform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;

/**
 * What a transformation run made: the counterparts of each source element and the source of
 * each counterpart.
 */
public class TransformResult {
	private final Map<DiagramElement, List<DiagramElement>> targets;

	public TransformResult(Map<DiagramElement, List<DiagramElement>> targets) {
		// The map is kept by reference, not copied, so later changes to it show in this result.
		this.targets = targets;
	}

	/** The counterparts of the source element, in the order they were made. */
	public Collection<DiagramElement> getTargets(DiagramElement source) {
		List<DiagramElement> list = targets.get(source);
		// An unknown source gets a new empty list, never null. A known source gets the stored list
		// itself.
		return list == null ? new ArrayList<DiagramElement>() : list;
	}

	/** The source element of the counterpart, or null. */
	public ModelElement getSource(DiagramElement target) {
		// The reverse lookup scans every entry, so its cost grows with the number of sources. The
		// first entry in the map's order that lists the target and has a ModelElement key wins.
		for (Map.Entry<DiagramElement, List<DiagramElement>> e : targets.entrySet()) {
			if (e.getValue().contains(target) && e.getKey() instanceof ModelElement) {
				return (ModelElement) e.getKey();
			}
		}
		return null;
	}
}
