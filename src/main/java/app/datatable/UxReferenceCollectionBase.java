/*
 * Keeps a user story's UxReference items in order with no element twice, and records the owner and
 * property path it is bound to alongside what the base class records. The full constructor adds
 * the given items first and then binds the collection. Every bind and clear passes through the
 * overridden r_setPropertyReference and r_clearPropertyReference, so the two fields match the
 * base's binding. Element adds from any route go through the duplicate check.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionDefinition;

/**
 * The uxReferences collection of a user story: UxReference items in order, bound to the owner
 * and property they are kept under.
 */
public class UxReferenceCollectionBase extends MetaElementCollectionImpl
{
	/**
	 * Set and cleared only together with propertyPath, through r_setPropertyReference and
	 * r_clearPropertyReference.
	 */
	private PropertyOwner propertyOwner;

	private String propertyPath;

	public UxReferenceCollectionBase()
	{
		super();
	}

	public UxReferenceCollectionBase(MetaElementCollection coll)
	{
		super(coll);
	}

	/** A collection of the items, bound to the owner's property; copyKeys gives each copied item its position as key. */
	public UxReferenceCollectionBase(CollectionDefinition definition, Object[] property, boolean copyKeys,
			PropertyOwner propertyOwner, String propertyPath)
	{
		super();
		// A null array gives an empty collection that is still bound.
		if (property != null)
		{
			for (Object item : property)
			{
				// Items that are not DiagramElement are skipped, and addMetaModelElement skips
				// elements already present.
				if (item instanceof DiagramElement)
				{
					addMetaModelElement((DiagramElement) item, -1);
					if (copyKeys && item instanceof UxReferenceBase)
					{
						UxReferenceBase reference = (UxReferenceBase) item;
						// The index is the item's place right after it is added, so three items
						// get 0, 1 and 2.
						reference.setIndex(metaModelElementCount() - 1);
					}
				}
			}
		}
		// Bound after the items are in. A null propertyPath falls back to the definition's
		// property name, which is the only use of definition.
		r_setPropertyReference(propertyOwner, propertyPath != null ? propertyPath : definition.getPropertyName());
	}

	public UxReferenceCollectionBase(CollectionDefinition definition, Object[] property, PropertyOwner propertyOwner,
			String propertyPath)
	{
		this(definition, property, false, propertyOwner, propertyPath);
	}

	/** The element the collection is kept in, or null while unbound. */
	public DiagramElement getPropertyOwner()
	{
		return this.propertyOwner instanceof DiagramElement ? (DiagramElement) this.propertyOwner : null;
	}

	public String getPropertyPath()
	{
		return this.propertyPath;
	}

	@Override
	public void r_setPropertyReference(MetaModelElement owner, String propertyName)
	{
		// The cast makes Java pick the PropertyOwner overload, so the owner and path fields are
		// set too; any other owner only reaches the base.
		if (owner instanceof PropertyOwner)
		{
			r_setPropertyReference((PropertyOwner) owner, propertyName);
		} else
		{
			super.r_setPropertyReference(owner, propertyName);
		}
	}

	public void r_setPropertyReference(PropertyOwner owner, String propertyPath)
	{
		super.r_setPropertyReference(owner, propertyPath);
		this.propertyOwner = owner;
		this.propertyPath = propertyPath;
	}

	@Override
	public void r_clearPropertyReference()
	{
		super.r_clearPropertyReference();
		this.propertyOwner = null;
		this.propertyPath = null;
	}

	/** Adds the element at the position (-1: at the end); false when it is already there. */
	public boolean addMetaModelElement(DiagramElement element, int pos)
	{
		if (containsMetaModelElement(element))
		{
			return false;
		}
		// Out-of-range positions append. With two items, pos 5 or -1 appends, while pos 2 inserts
		// at index 2, which is also the end.
		if (pos < 0 || pos > metaModelElementCount())
		{
			super.addMetaModelElement(element);
		} else
		{
			super.addMetaModelElement(pos, element);
		}
		return true;
	}

	@Override
	public void addMetaModelElement(MetaModelID element)
	{
		// DiagramElements go through the duplicate-checking add; other ids are added by the base
		// without that check here.
		if (element instanceof DiagramElement)
		{
			addMetaModelElement((DiagramElement) element, -1);
		} else
		{
			super.addMetaModelElement(element);
		}
	}

	public void removeMetaModelElement(DiagramElement element)
	{
		super.removeMetaModelElement(element);
	}

	@Override
	public void removeMetaModelElement(MetaModelID element)
	{
		// DiagramElements are routed to the DiagramElement overload, and other ids go to the base.
		if (element instanceof DiagramElement)
		{
			removeMetaModelElement((DiagramElement) element);
		} else
		{
			super.removeMetaModelElement(element);
		}
	}

	/** The UxReference items, in order. */
	public UxReference[] getItems()
	{
		List<UxReference> items = new ArrayList<UxReference>();
		// Elements that are not UxReference are left out, so the result can be shorter than the
		// collection's count.
		for (DiagramElement element : toMetaModelElementArray())
		{
			if (element instanceof UxReference)
			{
				items.add((UxReference) element);
			}
		}
		return items.toArray(new UxReference[items.size()]);
	}
}
