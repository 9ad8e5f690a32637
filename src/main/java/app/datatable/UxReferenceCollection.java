/*
 * A collection of UX references that mirrors its members into a ReferenceIndex while that index is
 * active for its diagram or, when no diagram is set, for its property owner. Binding, unbinding,
 * adding and removing register or unregister the affected references, and UxReference calls
 * updateReferenceKey when its key or index changes. Each index operation uses the diagram first,
 * falls back to the property owner, and does nothing when neither is active.
 */
package app.datatable;

import app.collections.CollectionDefinition;
import app.etl.Diagram;
import app.index.ReferenceIndex;

public class UxReferenceCollection extends UxReferenceCollectionBase
{
	public UxReferenceCollection()
	{
		super();
	}

	public UxReferenceCollection(MetaElementCollection coll)
	{
		super(coll);
	}

	public UxReferenceCollection(CollectionDefinition definition, Object[] property, boolean copyKeys,
			PropertyOwner propertyOwner, String propertyPath)
	{
		super(definition, property, copyKeys, propertyOwner, propertyPath);
	}

	public UxReferenceCollection(CollectionDefinition definition, Object[] property, PropertyOwner propertyOwner,
			String propertyPath)
	{
		super(definition, property, propertyOwner, propertyPath);
	}

	/**
	 * Optional diagram that, when set, takes precedence over the property owner for every index
	 * check and operation.
	 */
	private Diagram modelElement;

	/**
	 * @param modelElement
	 *            the modelElement to set
	 */
	public void setModelElement(Diagram modelElement)
	{
		this.modelElement = modelElement;
	}

	/**
	 * @return the modelElement
	 */
	private Diagram getModelElement()
	{
		return modelElement;
	}

	private DiagramElement getPropertyOwnerOrNull()
	{
		return getPropertyOwner();
	}

	@Override
	public void r_setPropertyReference(PropertyOwner owner, String propertyPath)
	{
		// Binds to the new owner first so that isBoundToOwner and addReference see it, then
		// registers every current item.
		super.r_setPropertyReference(owner, propertyPath);
		if (isBoundToOwner())
		{
			UxReference[] props = getItems();
			if (props != null)
			{
				for (UxReference prop : props)
				{
					addReference(prop);
				}
			}
		}
	}

	@Override
	public void r_clearPropertyReference()
	{
		// Unregisters the items while the reference is still set; only after that does the base
		// class clear it.
		if (isBoundToOwner())
		{
			UxReference[] props = getItems();
			if (props != null)
			{
				for (UxReference prop : props)
				{
					removeReference(prop);
				}
			}
		}
		super.r_clearPropertyReference();
	}

	@Override
	public boolean addMetaModelElement(DiagramElement element, int pos)
	{
		// Only UxReference elements are registered, and registration happens whatever the base
		// call returned; that result is passed back unchanged.
		boolean addition = super.addMetaModelElement(element, pos);
		if (isBoundToOwner() && (element instanceof UxReference))
		{
			addReference((UxReference) element);
		}
		return addition;
	}

	@Override
	public void removeMetaModelElement(DiagramElement element)
	{
		super.removeMetaModelElement(element);
		if (isBoundToOwner() && (element instanceof UxReference))
		{
			removeReference((UxReference) element);
		}
	}

	/**
	 * Checks the reference index for the model element if set, otherwise for the property owner.
	 */
	private boolean isBoundToOwner()
	{
		// Example: with a diagram set, only the diagram's index state counts, even if the owner's
		// index is active; with neither set, the collection is unbound and every index method
		// returns early.
		Diagram diagram = getModelElement();
		DiagramElement elt = getPropertyOwnerOrNull();

		if (diagram != null)
			return ReferenceIndex.isActive(diagram);

		if (elt != null)
			return ReferenceIndex.isActive(elt);

		return false;
	}

	public void addReference(UxReference ref)
	{
		if (!isBoundToOwner())
			return;

		// A null reference is ignored, and this is checked only after the bound test.
		if (ref == null)
			return;

		Diagram diagram = getModelElement();
		if (diagram != null)
		{
			ReferenceIndex.register(diagram, ref);
		}
		else
		{
			DiagramElement owner = getPropertyOwnerOrNull();
			if (owner != null)
				ReferenceIndex.register(owner, ref);
		}
	}

	private void removeReference(UxReference ref)
	{
		if (!isBoundToOwner())
			return;

		if (ref == null)
			return;

		Diagram diagram = getModelElement();
		if (diagram != null)
		{
			ReferenceIndex.unregister(diagram, ref);
		}
		else
		{
			DiagramElement owner = getPropertyOwnerOrNull();
			if (owner != null)
				ReferenceIndex.unregister(owner, ref);
		}
	}

	/**
	 * oldPos and oldLabel are the index and key the reference had before its change; they go to
	 * ReferenceIndex.updateKey together with the reference.
	 */
	public void updateReferenceKey(int oldPos, String oldLabel, UxReference ref)
	{
		if (!isBoundToOwner())
			return;

		if (ref == null)
			return;

		Diagram diagram = getModelElement();
		if (diagram != null)
		{
			ReferenceIndex.updateKey(diagram, oldPos, oldLabel, ref);
		}
		else
		{
			DiagramElement owner = getPropertyOwnerOrNull();
			if (owner != null)
				ReferenceIndex.updateKey(owner, oldPos, oldLabel, ref);
		}
	}
}
