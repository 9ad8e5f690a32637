/*
 * A web model for one UX reference that belongs to a user story's uxReferences collection. Its
 * owner comes from a referrer lookup, its alias joins the owner's position with its own index in
 * that collection, and it keeps no position of its own. Changing its key or index notifies the
 * owning collection, which needs the old values to be read before the base setter runs.
 */
package app.datatable;

import java.util.Iterator;

import app.alvotor.PropertyDefinitionSet;
import app.welbevia.CompositeWebModel;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

public class UxReference extends UxReferenceBase implements CompositeWebModel
{
	public UxReference(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	private final UserStory getUserStory()
	{
		// Looks up the UserStory that refers to this element through its uxReferences property;
		// getAlias treats a null result as having no owner.
		return (UserStory) SettingSorter.findReferrer(this, "UserStory", "uxReferences");
	}

	@Override
    public final WebModel getOwner()
	{
		return getUserStory();
	}

    @Override
	public String getLabel()
	{
		return "UxReference";
	}

	/**
	 * @return always -1
	 */
	@Override
	public final int getPosition()
	{
    	return -1;
	}

	/**
	 * Returns the owning user story's position joined with this reference's index in its collection.
	 *
	 * @return the key, or null if there is no owning user story
	 */
    @Override
    public final String getAlias()
    {
    	UserStory us = getUserStory();
    	if (us == null)
    		return null;

    	UxReferenceCollection references = us.getUxReferences(false);
    	if (references != null)
    	{
    		// Example: owner position 12 and index 2 give "12_2"; with no collection the suffix is
    		// -1, giving "12_-1".
    		int position = references.indexOfMetaModelElement(this);
        	return us.getPosition() + "_" + position;
    	}

    	return us.getPosition() + "_" + "-1";
    }

    /**
     * The position is fixed at -1, so any value passed in is ignored.
     */
    @Override
    public void setPosition(int newValue)
    {
    }

	@Override
	public FieldSpec[] getFields()
	{
		return UxReferenceField.values();
	}

	public final SyncResult setUrl(String newValue)
	{
        // Passes getKey() as the previous value together with 0.
        return WebModelStore.updateStringField(this, UxReferenceField.url, newValue, getKey(), 0);
	}

    /**
     * Returns the owning collection.
     *
     * @return UxReferenceCollection or null
     */
	private UxReferenceCollection findUxReferenceCollection()
	{
		// Walks the elements that reference this one and returns the uxReferences collection of
		// the first owner that refers to it through that property and holds a
		// UxReferenceCollection; it returns null if the iterator is null or nothing matches.
		Iterator<?> refBy = this.referencedByIterator();
		if (refBy != null)
		{
			while (refBy.hasNext())
			{
				PropertyReferencedBy elementRef = (PropertyReferencedBy) refBy.next();
				if (elementRef != null)
				{
					PropertyReferencedBy modelPropertyRef = elementRef;
					if ("uxReferences".equals(modelPropertyRef.getPropertyName()))
					{
						DiagramElement elementOwner = modelPropertyRef.getOwnerElement();
						if (elementOwner != null)
						{
							MetaElementCollection coll = elementOwner.getModelPropertyAsCompositeMetaModelElementCollection("uxReferences", false);
							if (coll instanceof UxReferenceCollection)
								return (UxReferenceCollection) coll;
						}
					}
				}
			}
		}

		return null;
	}

	// Both overrides tell the owning collection about the previous index and key.

	@Override
	public void setKey(String key)
	{
		// The old index and key must be read before super.setKey replaces the key, because the
		// collection receives them as the previous values.
		int oldIndex = getIndex();
		String oldKey = getKey();

		super.setKey(key);

		UxReferenceCollection coll = findUxReferenceCollection();
		if (coll != null)
			coll.updateReferenceKey(oldIndex, oldKey, this);
	}

	@Override
	public void setIndex(int index)
	{
		// Passes the unchanged key with the old index, so only the index part differs from the
		// updated reference.
		int oldIndex = getIndex();
		String key = getKey();

		super.setIndex(index);

		UxReferenceCollection coll = findUxReferenceCollection();
		if (coll != null)
			coll.updateReferenceKey(oldIndex, key, this);
	}
}
