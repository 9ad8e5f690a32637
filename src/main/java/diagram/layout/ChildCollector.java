package diagram.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import diagram.meta.MetaElement;
import diagram.model.DiagramElement;

/**
 * Cache of direct children for all elements in a layout operation.
 * <p>
 * Two sources of children are merged:
 * <ol>
 * <li><b>Connection-derived children</b> – Items reached through the
 *         connections of an element's {@link ConnectionFigure}.</li>
 * <li><b>Registered children</b> – Children registered with their parent,
 *         each stored with its previous sibling for ordering.</li>
 * </ol>
 * <p>
 * Children are cached on first access and returned in the order determined
 * by {@link ChildComparator}.
 */
class ChildCollector {

	/**
	 * Items to leave out of the connection-derived children; registered children are not affected
	 * by this list.
	 */
	private final ArrayList<DiagramItem> elements;

	final HashMap<DiagramItem, DiagramItem> parentOf;

	private final HashMap<DiagramItem, ArrayList<DiagramItem>> childLists;

    final HashMap<DiagramItem, DiagramItem> previousSiblingOf;

	private final HashMap<DiagramItem, DiagramItem[]> childrenCache;

	final DiagramLayouter owner;

	public ChildCollector(DiagramLayouter owner) {
		this.owner = owner;
		elements = new ArrayList<>();
		parentOf = new HashMap<>();
		childLists = new HashMap<>();
        previousSiblingOf = new HashMap<>();
		childrenCache = new HashMap<>();
	}

	public void addElement(DiagramItem element) {
		elements.add(element);
	}

	/**
     * Registers a child with its parent. The <em>previous</em> element
     * is used for sibling ordering when multiple children
     * exist under the same parent.
     *
     * @param parent The parent element
     * @param child The child element
     * @param previous The previous sibling or null
     */
	public void registerChild(DiagramItem parent, DiagramItem child, DiagramItem previous) {
		parentOf.put(child, parent);

		ArrayList children = (ArrayList) childLists.get(parent);
		if (children == null) {
			children = new ArrayList<DiagramItem>();
			childLists.put(parent, children);
		}
		children.add(child);

		previousSiblingOf.put(child, previous);
	}

	/**
	 * Returns the children of the given element.
	 * <p>
	 * Children are collected from the element's connections
	 * and from registered parent-of relationships,
	 * then sorted by {@link ChildComparator}.
	 */
	public DiagramItem[] sortedChildren(DiagramItem element, ShapeRegistry registry) {
		// The first call fixes the result for each element, so children registered for it
		// afterwards are not seen by this collector.
		DiagramItem[] children = childrenCache.get(element);
		if (children == null) {
			ArrayList childsList=new ArrayList();
			ShapeFigure shape = registry.shapeOf(element);

			// children reached through the shape's connections
			if ((shape instanceof ConnectionFigure)) {
				ConnectionFigure figure = (ConnectionFigure) shape;
				ConnectionFigure[] connections = figure.getConnectedFigures();

				for (ConnectionFigure conn: connections) {
					DiagramItem child = conn.getItem();
					// A connected item already registered under a different parent is left out, so
					// it appears under one parent only.
					if ((elements == null) || !elements.contains(child)) {
						// check if assigned parent still is the correct one
						DiagramItem assignedParent = parentOf.get(child);

						if ((assignedParent == null) || (assignedParent == element)) {
							childsList.add(child);
						}
					}
				}
			}

			ArrayList forChildsList = (ArrayList)childLists.get(element);
			if (forChildsList != null) {
				for (Iterator i = forChildsList.iterator(); i.hasNext(); ) {
					DiagramItem child=(DiagramItem)i.next();
					// Registered children already found through connections are not added twice.
					if (!childsList.contains(child)) {
						childsList.add(child);
					}
				}
			}

			MetaElement collection = ((DiagramElement)element).getMetaElement();
			// At least 1, so the rank spacing in ChildComparator is never below 2.
			int maxRank = Math.max(1,(forChildsList!=null)?(forChildsList.size()):0);
			// sort elements by collection and layoutIndex
			Collections.sort(childsList, new ChildComparator(this, collection, maxRank));

			children = (DiagramItem[]) childsList.toArray(new DiagramItem[childsList.size()]);
			childrenCache.put(element, children);
		}
		return children;
	}
}
