/*
 * Wraps one collection property (the role) of an owner element. add resolves a RelationTarget to
 * an element and appends it, and getElements reads the collection back. The model types the role
 * accepts are kept as a string array in a sibling property named after the role plus "Types".
 * Nothing is cached; every call goes to the owner's properties.
 */
package app.datatable;

import v.modelfilter.ModelFilter;

/**
 * The elements an element relates to in one role (a collection property), with the model types
 * the role takes.
 */
public class RelationSet {
    private final DiagramElement owner;

    private final String role;

    public RelationSet(DiagramElement owner, String role) {
        this.owner = owner;
        this.role = role;
    }

    /** Adds the element the target addresses, found in the target's project. */
    public void add(RelationTarget target) {
        // Incomplete targets are ignored silently rather than failing.
        if (target == null || target.ref == null || target.context == null) {
            return;
        }
        // The element is looked up in the repository of the target's own context, not the owner's;
        // an id that is not found adds nothing.
        DiagramElement element = target.context.getRepository().findById(target.ref.getPath());
        if (element != null) {
            // Passing true creates the collection on first use.
            this.owner.getModelPropertyAsMetaModelElementCollection(this.role, true).addMetaModelElement(element);
        }
    }

    /** The elements of the role. */
    public DiagramElement[] getElements() {
        MetaElementCollection items = this.owner.getModelPropertyAsMetaModelElementCollection(this.role, false);
        // A role that was never written reads as an empty array.
        return items == null ? new DiagramElement[0] : items.toMetaModelElementArray();
    }

    /** Keeps the model types the role takes. */
    public void setTypes(ModelFilter[] types) {
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getModelType();
        }
        // For example, role "members" stores the names under "membersTypes"; types and each of its
        // entries must not be null.
        this.owner.setModelPropertyAsStringArray(this.role + "Types", names);
    }

    /** The model types the role takes; empty when none were set. */
    public String[] getTypes() {
        String[] types = this.owner.getModelPropertyAsStringArray(this.role + "Types");
        return types == null ? new String[0] : types;
    }
}
