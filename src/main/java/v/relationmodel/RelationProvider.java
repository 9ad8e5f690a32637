/*
 * Derives relations by reading element-valued properties: a property counts as a relation when it
 * holds one element or a non-empty collection. outgoing scans the owner's own properties. incoming
 * scans every other model element in the owner's repository for properties that point back at the
 * owner. relatives then lists the elements at the far end of one relation. The private helpers
 * targets, refersTo and commonType serve all three, so changing what counts as a reference changes
 * every method together.
 */
package v.relationmodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.ModelElement;

/**
 * Finds the relations of an element from its element-valued properties (outgoing) and from
 * those of the project's other elements that refer to it (incoming), and their relatives.
 */
public class RelationProvider {

    /** One relation for each property of the owner that refers to elements, in property order. */
    public Relation[] outgoing(ModelElement owner) {
        List<Relation> relations = new ArrayList<Relation>();
        for (String name : owner.getPropertyNames()) {
            DiagramElement[] targets = targets(owner, name);
            // Properties holding no element, or an empty collection, make no relation.
            if (targets != null) {
                // targets is non-empty here, so commonType may read its first element.
                relations.add(new Relation(name, owner, true, new RelationModel(commonType(targets))));
            }
        }
        return relations.toArray(new Relation[relations.size()]);
    }

    /** One relation for each property (by name) through which other elements refer to the owner. */
    public Relation[] incoming(ModelElement owner) {
        // Keyed by property name in the order first met. The value is the referrer's model type,
        // replaced by null when a referrer of another type turns up under the same name. For
        // example, two "Class" elements referring through "owner" give owner→"Class"; a "Package"
        // referrer met after them makes it null.
        Map<String, String> names = new LinkedHashMap<String, String>();
        // Without a repository there are no other elements to search, so the owner gets no
        // incoming relations.
        if (owner.getModelRepository() != null) {
            for (DiagramElement element : owner.getModelRepository().getAllElements()) {
                // The owner is skipped, so a self-reference shows only as an outgoing relation.
                if (element instanceof ModelElement && element != owner) {
                    for (String name : ((ModelElement) element).getPropertyNames()) {
                        if (refersTo((ModelElement) element, name, owner)) {
                            String type = names.get(name);
                            names.put(name, type == null || type.equals(element.getModelType()) ? element.getModelType() : null);
                        }
                    }
                }
            }
        }
        List<Relation> relations = new ArrayList<Relation>();
        for (Map.Entry<String, String> e : names.entrySet()) {
            relations.add(new Relation(e.getKey(), owner, false, new RelationModel(e.getValue())));
        }
        return relations.toArray(new Relation[relations.size()]);
    }

    /**
     * The elements related through the relation: for an outgoing one those its property holds,
     * for an incoming one those of the candidates whose property refers to the element.
     */
    public DiagramElement[] relatives(Relation relation, DiagramElement[] candidates) {
        // Outgoing relatives come from the property itself and the candidates are ignored. An
        // empty property gives an empty array, never null.
        if (relation.outgoing) {
            DiagramElement[] targets = targets(relation.element, relation.name);
            return targets == null ? new DiagramElement[0] : targets;
        }
        // Incoming relatives are searched only among the candidates, in their order. An element
        // missing from the array is not found, even if it refers to the element.
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (DiagramElement candidate : candidates) {
            if (candidate instanceof ModelElement && refersTo((ModelElement) candidate, relation.name, relation.element)) {
                result.add(candidate);
            }
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    /** The elements the property holds, or null when it holds none. */
    private static DiagramElement[] targets(ModelElement element, String name) {
        // A single element takes precedence: when it is set, the collection under the same name is
        // not read.
        MetaModelElement single = element.getModelPropertyAsMetaModelElement(name);
        if (single instanceof DiagramElement) {
            return new DiagramElement[] { (DiagramElement) single };
        }
        MetaElementCollection collection = element.getModelPropertyAsMetaModelElementCollection(name, false);
        if (collection != null && !collection.isMetaModelElementEmpty()) {
            return collection.toMetaModelElementArray();
        }
        return null;
    }

    /**
     * Compares by identity, so only the very same instance counts as the target.
     */
    private static boolean refersTo(ModelElement element, String name, DiagramElement target) {
        DiagramElement[] targets = targets(element, name);
        if (targets != null) {
            for (DiagramElement t : targets) {
                if (t == target) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The model type shared by all the elements, or null when they differ. */
    private static String commonType(DiagramElement[] elements) {
        // Types Class, Class, Actor give null, and Class, Class give "Class". When the first type
        // is null the comparisons are skipped and null results.
        String type = elements[0].getModelType();
        for (DiagramElement element : elements) {
            if (type != null && !type.equals(element.getModelType())) {
                return null;
            }
        }
        return type;
    }
}
