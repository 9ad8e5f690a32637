/*
 * Ranks children for sorting. A registered child ranks one above its previous sibling, or zero
 * without one. Any other child ranks by where its meta element sits in the parent's collection.
 * Ranks are cached for each comparator instance.
 */
package diagram.layout;

import java.util.Comparator;
import java.util.HashMap;

import diagram.meta.MetaElement;
import diagram.model.DiagramElement;

class ChildComparator implements Comparator {
	private HashMap<DiagramItem, Integer> ranks;
	final MetaElement collection;
	final int maxChildren;

	final ChildCollector owner;

	ChildComparator(ChildCollector owner, MetaElement collection, int maxChildren) {
		this.owner = owner;
		this.collection = collection;
		this.maxChildren = maxChildren;
		ranks = new HashMap<DiagramItem, Integer>();
	}

	public int compareRank(DiagramItem first, DiagramItem second) {
		return rankOf(first) - rankOf(second);
	}

	private int rankOf(DiagramItem element) {
		Integer rank = ranks.get(element);

		if (rank == null) {
		    if (owner.parentOf.containsKey(element)) {
				DiagramItem channel = owner.previousSiblingOf.get(element);
				if (channel != null) {
					// A previous sibling outside the registered set gets a collection rank, so the
					// chain continues from it: with maxChildren 2 and index 1, ranks run 6, 7, 8,
					// below the next slot 9.
					rank = Integer.valueOf(rankOf(channel) + 1);
				} else {
					rank = Integer.valueOf(0);
				}
			} else {
				MetaElement value = ((DiagramElement)element).getMetaElement();

				int index = collection.indexOfChild(value);

				if (index>=0) {
					rank = Integer.valueOf((index+1)*(maxChildren+1));
				} else {
					// elements outside the collection sort first
					rank = Integer.valueOf(0);
				}
			}

			ranks.put(element,rank);
		}

		return rank.intValue();
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareRank((DiagramItem) object1, (DiagramItem) object2);
	}
 }
