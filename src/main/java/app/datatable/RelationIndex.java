/*
 * Keeps four separate maps from an end address to the relations at that end, split by kind (model
 * link or relationship) and by side (from or to). The add methods fill the maps, and findFrom and
 * findTo merge the two kinds for one side. A list is created on the first add for an address and
 * is never removed here. Adding the same relation twice keeps both entries. The repository is only
 * held for callers to read.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.ModelRepository;
import app.modeldata.ElementAddress;

/**
 * The model links and relationships of a project and the projects it links to, by the absolute
 * address of the element at their from or to end.
 */
public class RelationIndex {
    private final ModelRepository repository;

    private final Map<ElementAddress, List<RelationTarget>> modelLinksFrom = new HashMap<ElementAddress, List<RelationTarget>>();

    private final Map<ElementAddress, List<RelationTarget>> modelLinksTo = new HashMap<ElementAddress, List<RelationTarget>>();

    private final Map<ElementAddress, List<RelationTarget>> relationshipsFrom = new HashMap<ElementAddress, List<RelationTarget>>();

    private final Map<ElementAddress, List<RelationTarget>> relationshipsTo = new HashMap<ElementAddress, List<RelationTarget>>();

    public RelationIndex(ModelRepository repository) {
        this.repository = repository;
    }

    public ModelRepository getRepository() {
        return this.repository;
    }

    public void addModelLinkFrom(ElementAddress end, RelationTarget relation) {
        add(this.modelLinksFrom, end, relation);
    }

    public void addModelLinkTo(ElementAddress end, RelationTarget relation) {
        add(this.modelLinksTo, end, relation);
    }

    public void addRelationshipFrom(ElementAddress end, RelationTarget relation) {
        add(this.relationshipsFrom, end, relation);
    }

    public void addRelationshipTo(ElementAddress end, RelationTarget relation) {
        add(this.relationshipsTo, end, relation);
    }

    /** The model links and relationships whose from end is the element of the address. */
    public RelationTarget[] findFrom(ElementAddress end) {
        // Model links come before relationships in the answer; an address with neither gives an
        // empty array, never null.
        return join(this.modelLinksFrom.get(end), this.relationshipsFrom.get(end));
    }

    /** The model links and relationships whose to end is the element of the address. */
    public RelationTarget[] findTo(ElementAddress end) {
        return join(this.modelLinksTo.get(end), this.relationshipsTo.get(end));
    }

    /**
     * Fetches the list for the address or creates it: for example, two adds for the same address
     * share one list, which ends up with two entries in insertion order.
     */
    private static void add(Map<ElementAddress, List<RelationTarget>> index, ElementAddress end, RelationTarget relation) {
        List<RelationTarget> relations = index.get(end);
        if (relations == null) {
            relations = new ArrayList<RelationTarget>();
            index.put(end, relations);
        }
        relations.add(relation);
    }

    private static RelationTarget[] join(List<RelationTarget> first, List<RelationTarget> second) {
        List<RelationTarget> all = new ArrayList<RelationTarget>();
        if (first != null)
            all.addAll(first);
        if (second != null)
            all.addAll(second);
        // A fresh array is made on each call, so callers cannot change the stored lists through
        // it.
        return all.toArray(new RelationTarget[all.size()]);
    }
}
