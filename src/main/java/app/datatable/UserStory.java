/*
 * Presents a user story as a web model and gives typed access to its properties and references.
 * Its position and alias come from the webmodelId field, and flags such as locked and mirrorMode
 * are read as boolean properties. The sprint team and the referred stories are read and written
 * through PropertyAccess, and each setter saves the story through WebModelStore only when the
 * value has changed. getUxReferences makes sure that the uxReferences property holds a
 * UxReferenceCollection.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;

/**
 * A user story ("UserStory") as a web model: its fields are the UserStoryField set, its position
 * the web model id.
 */
public class UserStory extends TeamModelElement implements WebModel, PropertyOwner, v.model.UserStory {
	public UserStory(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	@Override
	public String getLabel()
	{
		return "UserStory";
	}

	/** The web model id, or -1 when the story has none yet. */
	@Override
	public final int getPosition()
	{
		return ModelFields.getIntField(this, UserStoryField.webmodelId, -1);
	}

	@Override
	public final String getAlias()
	{
		int position = getPosition();
		// For example, position 12 gives "12" and -1 gives null.
		return position == -1 ? null : String.valueOf(position);
	}

	@Override
	public void setPosition(int position)
	{
		// Stored as text in the same field that getPosition reads back as an int.
		ModelFields.setTextField(this, UserStoryField.webmodelId, String.valueOf(position), 5);
	}

	@Override
	public FieldSpec[] getFields()
	{
		return UserStoryField.values();
	}

	/** Sets the size the story is drawn at on the story map (property "elementSize"). */
	public void setElementSize(int elementSize)
	{
		setModelPropertyAsInt("elementSize", elementSize);
	}

	/** Whether the story's model may be edited: it is not locked (property "locked"). */
	public boolean isModelEditable()
	{
		return !getModelPropertyAsBoolean("locked");
	}

	/** Whether the story may be modified while it is locked (property "allowModifyForLocked"). */
	public boolean isAllowModifyForLocked()
	{
		return getModelPropertyAsBoolean("allowModifyForLocked");
	}

	/** Whether the story mirrors a story of another project (property "mirrorMode"). */
	public boolean isMirrorModeElement()
	{
		return getModelPropertyAsBoolean("mirrorMode");
	}

	/** The model element the story stands for: the story itself. */
	public DiagramElement getElement()
	{
		return this;
	}

	/**
	 * The story's UX references; with create, an empty collection is made when there is none.
	 * A collection loaded as a plain one is replaced by a UxReferenceCollection of its items.
	 */
	public UxReferenceCollection getUxReferences(boolean create)
	{
		// Read without creating anything, so that the three cases below can be told apart.
		MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("uxReferences", false);
		if (items instanceof UxReferenceCollection)
		{
			return (UxReferenceCollection) items;
		}
		// When nothing is stored and create is false, this returns null without writing anything.
		if (items == null && !create)
		{
			return null;
		}
		// Reached either when the property is null and create is true, giving an empty collection,
		// or when it holds a plain collection, whose items are wrapped. Either way the new
		// collection is stored, so later calls take the first branch.
		UxReferenceCollection references = new UxReferenceCollection(items);
		setModelPropertyAsCompositeMetaModelElementCollection("uxReferences", references);
		return references;
	}

	/** The sprint team the story is planned for (its "sprintTeam" reference), or null. */
	public SprintTeam getSprintTeam()
	{
		DiagramElement team = app.properties.PropertyAccess.getReference(this, "sprintTeam");
		// A reference to anything other than a SprintTeam reads as null.
		return team instanceof SprintTeam ? (SprintTeam) team : null;
	}

	/** Plans the story for the sprint team (null for none) and saves the story's card. */
	public app.welbevia.SyncResult setSprintTeam(SprintTeam sprintTeam)
	{
		// The team is compared by identity with the current one. Setting the same team, or null
		// when there is none, skips the save and returns SyncResult.none().
		if (sprintTeam == getSprintTeam())
			return app.welbevia.SyncResult.none();
		app.properties.PropertyAccess.setReference(this, "sprintTeam", sprintTeam);
		return app.welbevia.WebModelStore.saveWebModel(this);
	}

	/** The user stories this story refers to (its "userStories" references). */
	public UserStory[] getStories()
	{
		DiagramElement[] references = app.properties.PropertyAccess.getReferences(this, "userStories");
		// References that are not UserStory are left out, and a null reference list gives an empty
		// array.
		java.util.List<UserStory> stories = new java.util.ArrayList<UserStory>();
		if (references != null)
		{
			for (DiagramElement reference : references)
			{
				if (reference instanceof UserStory)
					stories.add((UserStory) reference);
			}
		}
		return stories.toArray(new UserStory[stories.size()]);
	}

	/** Sets the user stories this story refers to and saves the story's card. */
	public app.welbevia.SyncResult setStories(UserStory[] stories)
	{
		// Arrays.equals compares the arrays element by element in order, so the same stories in a
		// new order count as a change and are saved.
		if (java.util.Arrays.equals(stories, getStories()))
			return app.welbevia.SyncResult.none();
		app.properties.PropertyAccess.setReferences(this, "userStories", stories);
		return app.welbevia.WebModelStore.saveWebModel(this);
	}
}
