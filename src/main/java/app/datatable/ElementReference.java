/*
 * A reference and path-step element. The target is stored as an id in "url" and resolved through
 * the repository on every read, while kind, relation name, element types and the next step are
 * separate properties. Steps chain through "next", so a path is walked by calling getNext until it
 * yields null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A reference element ("Reference") kept in an element's "references" collection: its name tells
 * its use, its "url" holds the id of the element it refers to (for a query reference, a
 * DataTableQuery). As a step of a column path it also holds the kind of the step (7 relationship,
 * 8 children, else property), the relationship's name, the element types and the next step.
 */
public class ElementReference extends NamedModelElement {
    public ElementReference(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The element referred to, or null. */
    public ModelElement getTarget() {
        String id = getModelPropertyAsString("url");
        // No id, no repository or an unknown id all give null; a found element that is not a
        // ModelElement is also dropped.
        DiagramElement target = id == null || getModelRepository() == null ? null : getModelRepository().findById(id);
        return target instanceof ModelElement ? (ModelElement) target : null;
    }

    public void setTarget(DiagramElement target) {
        // Stores only the id, so the reference keeps no object link; passing null writes a null
        // url, which getTarget reads as no target.
        setModelPropertyAsString("url", target == null ? null : target.getId());
    }

    /** Same as getTarget. */
    public DiagramElement getElement() {
        return getTarget();
    }

    public int getKind() {
        return getModelPropertyAsInt("kind");
    }

    public void setKind(int kind) {
        setModelPropertyAsInt("kind", kind);
    }

    public String getRelationName() {
        return getModelPropertyAsString("relationName");
    }

    public void setRelationName(String relationName) {
        setModelPropertyAsString("relationName", relationName);
    }

    /** The element types of the step, as queries. */
    public DataTableQuerySet getElementTypes(boolean create) {
        // With create false a missing collection gives null; otherwise the result wraps the
        // collection.
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("elementTypes", create);
        return items == null ? null : new DataTableQuerySet(items);
    }

    /** The next step of the path, or null. */
    public ElementReference getNext() {
        MetaModelElement next = getModelPropertyAsCompositeMetaModelElement("next");
        return next instanceof ElementReference ? (ElementReference) next : null;
    }

    public void setNext(ElementReference next) {
        setModelPropertyAsCompositeMetaModelElement("next", next);
    }
}
