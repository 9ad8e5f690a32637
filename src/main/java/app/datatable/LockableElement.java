/*
 * Adds two things to named elements: a lock marker answered as a LockProperty, and a test for
 * having no children. getModelPropertyByName checks the stored property names first, so the marker
 * is wrapped only once it has been stored.
 */
package app.datatable;

import java.util.Arrays;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element of a process model. A pre-defined one holds the marker property "vp" (its lock flag),
 * which it answers as a LockProperty; elements without a stored marker have none.
 */
public abstract class LockableElement extends NamedModelElement
{
    static final String MARKER_PROPERTY = "vp";

    protected LockableElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public ModelProperty getModelPropertyByName(String propertyName)
    {
        // getPropertyNames lists only names held in the property map, so before the marker is
        // first set this falls through to the generic property. The name test comes first so that
        // the list is not built for other names.
        if (MARKER_PROPERTY.equals(propertyName) && Arrays.asList(getPropertyNames()).contains(propertyName))
            return new LockProperty(this, propertyName);
        return super.getModelPropertyByName(propertyName);
    }

    /** Whether the element holds no child elements. */
    public boolean isMetaModelElementEmpty()
    {
        return childrenCount() == 0;
    }
}
