/*
 * Transforms source elements into target elements in a fixed order, sharing one TransformSession
 * that maps each source element to its counterpart. First, every class mapping finds or makes
 * counterparts. Next, counterparts are moved under their parents' counterparts. Then properties
 * are copied, now that every reference can be looked up in the session. After that, relation
 * mappings add relationships, and last the target and the listeners get the result. Counterparts
 * carry SOURCE_ID, which is how a later update run finds them again.
 */
package app.transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.copy.CopyFilter;
import app.datatable.ClassElement;
import app.datatable.ClassMapping;
import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelElement;
import app.datatable.ModelElement;
import app.datatable.ModelProperty;
import app.datatable.RelationMapping;
import app.datatable.TransformModel;
import app.session.TransformSession;
import v.transform.TransformListener;
import v.transform.TransformResult;
import v.modelfilter.ModelFilter;

/**
 * Runs a transformation model from the elements the source side offers to the target side:
 * every element of a mapped source class gets a counterpart of the target class (in update mode
 * the one made from it before, or else one of the same name; otherwise a new one under the target
 * root, which names its source) with the target class's pattern values; counterparts are placed under the counterparts of their source parents where a
 * containment mapping joins the two classes; the properties are copied (the target side copies
 * those it handles, references point at counterparts); and each relationship of a mapped owner
 * type between mapped elements is copied between their counterparts.
 */
public class TransformExecutor
{
    /** The property of a counterpart that names the id of its source element. */
    public static final String SOURCE_ID = "transformSourceId";

    /**
     * The element of the target side made earlier from the element (it names the element's id),
     * else one of the same name; null when there is none.
     */
    private static DiagramElement existingCopy(DiagramElement element, ModelFilter filter, CopyFilter target)
    {
        // An element carrying this element's id as SOURCE_ID wins at once. Otherwise the first
        // same-named element is kept, but only if it has no SOURCE_ID, so a counterpart made from
        // another element is never taken over by name. A null source name matches nothing by name.
        DiagramElement sameName = null;
        for (DiagramElement existing : target.elementsOf(filter.name)) {
            if (ClassElement.matches(filter, existing)) {
                if (element.getId().equals(existing.getModelPropertyAsString(SOURCE_ID))) {
                    return existing;
                }
                if (sameName == null && element.getName() != null && element.getName().equals(existing.getName())
                        && existing.getModelPropertyAsString(SOURCE_ID) == null) {
                    sameName = existing;
                }
            }
        }
        return sameName;
    }

    /**
     * Listeners are told in the order they were added.
     */
    private final List<TransformListener> listeners = new ArrayList<TransformListener>();

    /** The listener hears each element mapped and the end of each run. */
    public void addListener(TransformListener listener)
    {
        listeners.add(listener);
    }

    public void execute(CopyFilter source, CopyFilter target, TransformModel model, DiagramModeHelper mode,
            TransformSession session)
    {
        DiagramElement targetRoot = target.getRoot().getElement();
        List<DiagramElement[]> pairs = new ArrayList<DiagramElement[]>();
        // The LinkedHashMap keeps the order in which elements were first matched, so placement
        // below runs in that order.
        Map<DiagramElement, ClassMapping> mappingOf = new LinkedHashMap<DiagramElement, ClassMapping>();
        // An element matched by several mappings gets a counterpart from each. mappingOf keeps the
        // first mapping, while the session keeps the last counterpart put.
        for (ClassMapping mapping : model.getClassMappings()) {
            for (DiagramElement element : source.elementsOf(mapping.getSource().getModelType())) {
                if (mapping.getSource().matches(element)) {
                    mappingOf.putIfAbsent(element, mapping);
                    DiagramElement copy = counterpart(element, mapping, target, mode);
                    session.put(element, copy);
                    pairs.add(new DiagramElement[] { element, copy });
                }
            }
        }
        // Placement runs only after every counterpart exists, so a parent's counterpart is found
        // whatever order the mappings come in. A copy is moved only when its source parent was
        // itself mapped and a containment mapping (one with no owner) joins the parent's class to
        // the child's; otherwise it stays where counterpart put it.
        for (Map.Entry<DiagramElement, ClassMapping> e : mappingOf.entrySet()) {
            DiagramElement copy = session.get(e.getKey());
            DiagramElement parent = e.getKey().getParent();
            DiagramElement parentCopy = parent == null ? null : session.get(parent);
            if (parentCopy != null && mappingOf.containsKey(parent)
                    && contains(model, mappingOf.get(parent).getSource(), e.getValue().getSource())) {
                move(copy, parentCopy);
            }
        }
        // Properties are copied only now, so an element reference can resolve to a counterpart
        // made later in phase one. Listeners hear a pair only when both sides are ModelElements.
        for (DiagramElement[] pair : pairs) {
            copyProperties(pair[0], pair[1], target, session);
            for (TransformListener listener : listeners) {
                if (pair[0] instanceof ModelElement && pair[1] instanceof ModelElement) {
                    listener.elementMapped((ModelElement) pair[0], (ModelElement) pair[1]);
                }
            }
        }
        // A relation mapping with a source property joins counterparts through that property, and
        // one with an owner type copies relationship elements. One with neither is a containment
        // mapping, already used during placement.
        for (RelationMapping relation : model.getRelationMappings()) {
            if (relation.sourceProperty != null) {
                copyPropertyRelationships(relation, source, target, session, targetRoot);
            } else if (relation.sourceOwner != null) {
                copyRelationships(relation, source, target, session, targetRoot);
            }
        }
        TransformResult result = new TransformResult(session.getCopies());
        target.finish(result);
        // The target is finished first; a listener that is the target itself is skipped, so the
        // target is not finished twice.
        for (TransformListener listener : listeners) {
            if (listener != target) {
                listener.finish(result);
            }
        }
    }

    /**
     * For each source element of the "from" class whose property holds elements of the "to"
     * class, joins their counterparts with a relationship of the target owner type.
     */
    private static void copyPropertyRelationships(RelationMapping relation, CopyFilter source, CopyFilter target,
            TransformSession session, DiagramElement targetRoot)
    {
        // Elements without a counterpart, or not matching the from class, are skipped. A property
        // may hold one element or a collection; both forms are gathered.
        for (DiagramElement from : source.elementsOf(relation.sourceFrom.getModelType())) {
            DiagramElement fromCopy = session.get(from);
            if (!relation.sourceFrom.matches(from) || fromCopy == null) {
                continue;
            }
            List<DiagramElement> related = new ArrayList<DiagramElement>();
            MetaModelElement single = from.getModelPropertyAsMetaModelElement(relation.sourceProperty);
            if (single instanceof DiagramElement) {
                related.add((DiagramElement) single);
            }
            MetaElementCollection many = from.getModelPropertyAsMetaModelElementCollection(relation.sourceProperty, false);
            if (many != null) {
                related.addAll(Arrays.asList(many.toMetaModelElementArray()));
            }
            for (DiagramElement to : related) {
                DiagramElement toCopy = session.get(to);
                // A pair is skipped when the to element has no counterpart or is of the wrong
                // class, when no target owner type is set, or when an equal relationship already
                // exists, so a repeated run adds no duplicate.
                if (toCopy == null || !relation.sourceTo.matches(to) || relation.targetOwner == null
                        || hasRelationship(target, relation.targetOwner, fromCopy, toCopy)) {
                    continue;
                }
                // The relationship goes under the target root, or under the from counterpart's
                // parent when there is no root. It gets the pattern values but no SOURCE_ID and no
                // session entry.
                DiagramElement parent = targetRoot != null ? targetRoot : fromCopy.getParent();
                DiagramElement copy = parent.createChild(relation.targetOwner.name);
                ClassElement.applyPattern(relation.targetOwner, copy);
                copy.setModelPropertyAsMetaModelElement("from", fromCopy);
                copy.setModelPropertyAsMetaModelElement("to", toCopy);
            }
        }
    }

    /** Whether the target side already holds a relationship of the type from the one counterpart to the other. */
    private static boolean hasRelationship(CopyFilter target, ModelFilter type, DiagramElement fromCopy,
            DiagramElement toCopy)
    {
        for (DiagramElement existing : target.elementsOf(type.name)) {
            // Endpoints are compared by identity with the counterparts, not by id or name.
            if (ClassElement.matches(type, existing)
                    && existing.getModelPropertyAsMetaModelElement("from") == fromCopy
                    && existing.getModelPropertyAsMetaModelElement("to") == toCopy) {
                return true;
            }
        }
        return false;
    }

    /** Whether a containment mapping joins the parent class to the child class. */
    private static boolean contains(TransformModel model, ClassElement parent, ClassElement child)
    {
        for (RelationMapping relation : model.getRelationMappings()) {
            // A containment mapping is one without an owner type. Classes are compared through
            // equals on their filters, so two ClassElements with equal filters count as the same
            // class.
            if (relation.sourceOwner == null && relation.sourceFrom.getFilter().equals(parent.getFilter())
                    && relation.sourceTo.getFilter().equals(child.getFilter())) {
                return true;
            }
        }
        return false;
    }

    private static DiagramElement counterpart(DiagramElement element, ClassMapping mapping, CopyFilter target,
            DiagramModeHelper mode)
    {
        ClassElement targetClass = mapping.getTarget();
        // An earlier copy is reused in update mode, or for a mapping kept synchronized in any
        // mode; otherwise each run makes a fresh counterpart.
        if (mode.isUpdate() || mapping.isKeepSynchronized()) {
            DiagramElement existing = existingCopy(element, targetClass.getFilter(), target);
            if (existing != null) {
                return existing;
            }
        }
        // The new element takes the target class's type and the source's id and name. It gets the
        // class's pattern values and records the source id, so the next update run finds it
        // through existingCopy.
        DiagramElement copy = target.createElement(targetClass.getModelType(), element.getId(), element.getName()).element;
        ClassElement.applyPattern(targetClass.getFilter(), copy);
        copy.setModelPropertyAsString(SOURCE_ID, element.getId());
        return copy;
    }

    private static void move(DiagramElement element, DiagramElement parent)
    {
        // Nothing happens when the element is already under that parent; otherwise it is detached
        // from its old parent before being added.
        if (element.getParent() != parent) {
            if (element.getParent() != null) {
                element.getParent().removeChild(element);
            }
            parent.addChild(element);
        }
    }

    private static void copyProperties(DiagramElement element, DiagramElement copy, CopyFilter target,
            TransformSession session)
    {
        // The name comes first, then the ModelElement's property names; a source that is not a
        // ModelElement copies only its name.
        List<String> names = new ArrayList<String>();
        names.add(ModelElement.nameProperty);
        if (element instanceof ModelElement) {
            names.addAll(Arrays.asList(((ModelElement) element).getPropertyNames()));
        }
        for (String name : names) {
            ModelProperty sourceProperty = element.getModelPropertyByName(name);
            ModelProperty targetProperty = copy.getModelPropertyByName(name);
            // SOURCE_ID is never copied, so a source that is itself a counterpart does not pass
            // its link on. A property the target side handles itself (copyProperty returns true)
            // skips the generic copy.
            if (SOURCE_ID.equals(name) || target.copyProperty(sourceProperty, targetProperty, null)) {
                continue;
            }
            copyValue(element, copy, name, session);
        }
    }

    /** Copies one value; an element value refers to the counterpart of the element where it has one. */
    private static void copyValue(DiagramElement element, DiagramElement copy, String name, TransformSession session)
    {
        // The checks run in this order: name, single reference, collection, plain value; the first
        // that applies decides.
        if (ModelElement.nameProperty.equals(name)) {
            copy.setName(element.getName());
            return;
        }
        MetaModelElement reference = element.getModelPropertyAsMetaModelElement(name);
        if (reference != null) {
            // For example, a property pointing at source element A whose counterpart is A2 is set
            // to A2; if A has no counterpart, the copy points at A itself.
            copy.setModelPropertyAsMetaModelElement(name, mapped(reference, session));
            return;
        }
        MetaElementCollection collection = element.getModelPropertyAsMetaModelElementCollection(name, false);
        if (collection != null) {
            MetaElementCollection copied = new MetaElementCollectionImpl();
            for (DiagramElement item : collection.toMetaModelElementArray()) {
                copied.addMetaModelElement(mapped(item, session));
            }
            copy.setModelPropertyAsMetaModelElementCollection(name, copied);
            return;
        }
        Object value = element.getModelPropertyByName(name).getValue();
        // Integer, Boolean and String[] keep their type; anything else is stored as its
        // String.valueOf text, and null stays null.
        if (value instanceof Integer) {
            copy.setModelPropertyAsInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            copy.setModelPropertyAsBoolean(name, (Boolean) value);
        } else if (value instanceof String[]) {
            copy.setModelPropertyAsStringArray(name, (String[]) value);
        } else {
            copy.setModelPropertyAsString(name, value == null ? null : String.valueOf(value));
        }
    }

    private static MetaModelElement mapped(MetaModelElement element, TransformSession session)
    {
        // Anything that is not a DiagramElement, or that has no counterpart, is returned
        // unchanged.
        DiagramElement copy = element instanceof DiagramElement ? session.get((DiagramElement) element) : null;
        return copy != null ? copy : element;
    }

    private static void copyRelationships(RelationMapping relation, CopyFilter source, CopyFilter target,
            TransformSession session, DiagramElement targetRoot)
    {
        for (DiagramElement owner : source.elementsOf(relation.sourceOwner.name)) {
            // An owner already in the session was mapped as a class or by an earlier relation, so
            // it is not copied again here.
            if (!ClassElement.matches(relation.sourceOwner, owner) || session.get(owner) != null) {
                continue;
            }
            MetaModelElement from = owner.getModelPropertyAsMetaModelElement("from");
            MetaModelElement to = owner.getModelPropertyAsMetaModelElement("to");
            // Both ends must be DiagramElements of the mapped from and to classes and must have
            // counterparts; otherwise the relationship is dropped.
            if (!(from instanceof DiagramElement) || !(to instanceof DiagramElement)
                    || !relation.sourceFrom.matches((DiagramElement) from) || !relation.sourceTo.matches((DiagramElement) to)) {
                continue;
            }
            DiagramElement fromCopy = session.get((DiagramElement) from);
            DiagramElement toCopy = session.get((DiagramElement) to);
            if (fromCopy == null || toCopy == null) {
                continue;
            }
            DiagramElement copy = existingCopy(owner, relation.targetOwner, target);
            // existingCopy may return a same-named element without SOURCE_ID; that one is not
            // reused, so only a copy made earlier from this owner is kept, whatever the mode.
            if (copy == null || copy.getModelPropertyAsString(SOURCE_ID) == null) {
                DiagramElement parentCopy = owner.getParent() == null ? null : session.get(owner.getParent());
                // The parent is the owner's parent's counterpart if there is one, else the target
                // root, else the from counterpart's parent.
                copy = parentCopy != null || targetRoot == null
                        ? (parentCopy != null ? parentCopy : fromCopy.getParent()).createChild(relation.targetOwner.name, owner.getName())
                        : targetRoot.createChild(relation.targetOwner.name, owner.getName());
                ClassElement.applyPattern(relation.targetOwner, copy);
                copy.setModelPropertyAsString(SOURCE_ID, owner.getId());
            }
            // The owner enters the session before its properties are copied, so a reference to the
            // owner itself resolves to the copy.
            session.put(owner, copy);
            copyProperties(owner, copy, target, session);
            // from and to are set last, so they end on the counterparts whatever copyProperties
            // wrote.
            copy.setModelPropertyAsMetaModelElement("from", fromCopy);
            copy.setModelPropertyAsMetaModelElement("to", toCopy);
        }
    }

    /**
     * Runs the model from the elements drawn on the source diagram into the target diagram's
     * project, under the target diagram; a new target (or a one-time run) has nothing to update,
     * so it always makes new counterparts, laid out in a row on a new diagram.
     */
    public void execute(app.etl.Diagram source, boolean oneTimeOnly, app.etl.Diagram target, boolean newDiagram,
            TransformModel model, DiagramModeHelper mode, TransformSession session)
    {
        // The target side wraps the target diagram's repository and the diagram itself; layout is
        // turned on only for a new diagram.
        v.transformio.ModelTarget side = new v.transformio.ModelTarget(target.getModelRepository(), target);
        side.setLayoutEnabled(newDiagram);
        // Only the mode is forced off update here; a mapping kept synchronized still reuses
        // earlier copies through counterpart.
        execute(new v.transformio.DiagramSource(source, false), side, model,
                oneTimeOnly || newDiagram ? DiagramModeHelper.create(false) : mode, session);
    }
}
