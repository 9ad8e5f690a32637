/*
 * Stores a reference's key and index as model properties under the names held in the two
 * constants.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A reference of a user story (a link with a key) at an index among its owner's references.
 */
public class UxReferenceBase extends NamedModelElement
{
	public static final String keyProperty = "key";
	public static final String indexProperty = "index";

	public UxReferenceBase(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	@Override
	public String getKey()
	{
		return getModelPropertyAsString(keyProperty);
	}

	public void setKey(String key)
	{
		setModelPropertyAsString(keyProperty, key);
	}

	/** -1 when no index is set. */
	public int getIndex()
	{
		String index = getModelPropertyAsString(indexProperty);
		// The index is read as text and parsed, so a stored "3" gives 3; text that is not a number
		// makes Integer.parseInt throw NumberFormatException.
		return index == null ? -1 : Integer.parseInt(index);
	}

	public void setIndex(int index)
	{
		setModelPropertyAsInt(indexProperty, index);
	}
}
