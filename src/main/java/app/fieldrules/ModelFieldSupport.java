/*
 * Static helpers that build a display view for one property of a model and write new values back
 * into it. Each entry point first looks the property up in the model's metadata fields and handles
 * it by field type; if no metadata field of a handled type matches, it falls back to property
 * names coded per model class (UserStory, RoleEditor, SprintTeam, TeamEditor, Task). Reference
 * values shown in views are narrowed to the elements that match the caller's entries. Writes
 * return a SyncResult from WebModelStore or from the model.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import app.datatable.BasicIssueEditor;
import app.datatable.ColumnElement;
import app.datatable.DataTableElement;
import app.datatable.DataTableQuery;
import app.datatable.DiagramElement;
import app.datatable.IssueEditor;
import app.datatable.MemberElement;
import app.datatable.ModelTarget;
import app.model.Epic;
import app.datatable.RoleEditor;
import app.datatable.SprintEditor;
import app.datatable.SprintTeam;
import app.datatable.TeamEditor;
import app.datatable.Task;
import app.datatable.UserStory;
import app.datatable.UserStoryField;
import app.datatable.UserTask;
import app.team.ModelFields;
import app.team.ModelHelper;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;
import v.modelfilter.ModelFilter;
import v.modelfilter.ViewSupport;
import app.fieldview.FieldView;
import app.fieldview.FieldViewOptions;
import app.fieldview.ModelFieldView;
import app.ui.DateFormatter;

public class ModelFieldSupport {
	
	/**
	 * Returns a view for one property, or null when neither the metadata nor a per-class helper
	 * handles it. A metadata field whose name matches but whose type is not in the switch, such as
	 * Parent, leaves the switch and the loop goes on, so the class checks below still run.
	 */
	public static FieldView createFieldView(WebModel model, String propertyName,
			DataTableQuery[] entries, int viewType) {
		
		FieldSpec[] fields = model.getFields();
		for (FieldSpec field : fields) {
			if (field.getName().equals(propertyName)) {
				switch (field.getType()) {
				// Date views are editable unless the field is read-only, while the DateTime views
				// below are always read-only.
				case Date:
					Date date = ModelFields.getDateField(model, field);
					String dateValue = DateFormatter.format(date, true);
					FieldViewOptions viewOptions = 
							field.isReadOnly() ? FieldViewOptions.readOnly() :
								FieldViewOptions.editable();
					return new ModelFieldView(model.getModelType(), propertyName,
							entries, dateValue, null, date, null, viewOptions);
				case DateTime:
					date = ModelFields.getDateField(model, field);
					dateValue = DateFormatter.format(date, null);					
					return new ModelFieldView(model.getModelType(), propertyName,
							entries, dateValue, null, date, null, FieldViewOptions.readOnly());
				// A missing reference gives empty text and a null element array, not an empty
				// array.
				case ElementRef:
					DiagramElement element = ModelFields.getReference(model, field);
					String value = element != null ? 
							ViewSupport.describe(element, viewType) : "";
					return new ModelFieldView(model.getModelType(), propertyName, entries,
							value, null, null, element == null ? null : new DiagramElement[] {element}, 
									FieldViewOptions.referenceOptions(
											field.getReferenceTypes()));
				case ElementRefs:
					DiagramElement[] elements = ModelFields.getReferences(model, field);
					// Each description is appended after the separator and the leading separator
					// is removed afterwards: for A and B the buffer goes from ", A, B" to "A, B".
					if (elements != null && elements.length > 0) {
						final String separator = ", ";
						StringBuffer buffer = new StringBuffer();						
						for (DiagramElement referencedElement : elements) {
							buffer.append(separator).append(ViewSupport.describe(referencedElement, viewType));
						}
						buffer.delete(0, separator.length());						
								
						return new ModelFieldView(model.getModelType(), propertyName, entries,
								buffer.toString(), null, null, elements, 
										FieldViewOptions.referenceListOptions(
												field.getReferenceTypes()));
					}
					else {
						// A null or empty reference list shows empty text and passes the array
						// through as it is, null included.
						return new ModelFieldView(model.getModelType(), propertyName, entries,
								"", null, null, elements, 									
										FieldViewOptions.referenceListOptions(
												field.getReferenceTypes()));					
					}				
				}
			}
		}

		// The instanceof chain is order-sensitive: a model of more than one of these types is
		// handled only by the first matching branch. The SprintEditor and BasicIssueEditor
		// branches build nothing and end in the null below.
		if (model instanceof UserStory) {
			return createUserStoryFieldView((UserStory) model, propertyName,
					entries, viewType);
		}
		else if (model instanceof SprintEditor) {
			// No ModelFieldView for Sprint
		}
		else if (model instanceof RoleEditor) {
			return createTeamFieldView((RoleEditor) model, propertyName,
					entries, viewType);	
		}
		else if (model instanceof SprintTeam) {			
			return createSprintFieldView((SprintTeam) model, propertyName,
					entries, viewType);
		}
		else if (model instanceof TeamEditor) {			
			return createSprintTeamFieldView((TeamEditor) model, propertyName,
					entries, viewType);
		}
		else if (model instanceof BasicIssueEditor) {
			// No ModelFieldView for BasicIssue
		}
		else if (model instanceof Task) {
			return createTaskFieldView((Task) model, propertyName,
					entries, viewType);				
		}

		// no custom ModelFieldView
		return null;
	}
	
	/**
	 * Handles three UserStory properties: the story list, the task list as recognised by
	 * ModelHelper.isTasksField, and the single sprintTeam reference. Only elements that match the
	 * caller's entries are described and passed to the view.
	 */
	private static FieldView createUserStoryFieldView(UserStory model, String propertyName,
			DataTableQuery[] entries, int viewType) {
		
		if ("userStories".equals(propertyName)) {
			UserStory[] stories = model.getStories();
			StringBuffer value = new StringBuffer();	
			
			// selectElements narrows the stories to those matching the converted entries, and the
			// view receives that selection rather than the full list.
			DiagramElement[] selected = 
				ModelFilter.selectElements(stories, 
						DataTableElement.convertEntries(entries));
			
			if (selected != null && selected.length > 0) {
				for (DiagramElement element : selected) {
					value.append(", ").append(ViewSupport.describe(element, viewType));
				}
				// Joined with the same append-then-trim steps as the metadata path, so one story
				// gives just its description.
				value.delete(0, ", ".length());
			}
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value.toString(), null, null, selected, 
						FieldViewOptions.referenceListOptions(
								new ModelFilter[] { ModelFilter.ofBuiltIn("UserStory") }));					
		}
		else if (ModelHelper.isTasksField(model, propertyName)) {
			// The task targets come from ModelHelper rather than from the story itself.
			ModelTarget[] tasks = ModelHelper.getTargets(model);
			
			StringBuffer value = new StringBuffer();	
			
			DiagramElement[] selected = 
				ModelFilter.selectElements(tasks, 
						DataTableElement.convertEntries(entries));
			
			if (selected != null && selected.length > 0) {
				for (DiagramElement element : selected) {
					value.append(", ").append(ViewSupport.describe(element, viewType));
				}
				value.delete(0, ", ".length());
			}
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value.toString(), null, null, selected, 
						FieldViewOptions.referenceListOptions(
								new ModelFilter[] { ModelFilter.ofBuiltIn("TmTask") }));			
		}
		else if ("sprintTeam".equals(propertyName)) {
			SprintTeam sprintTeam = model.getSprintTeam();
			// A sprint team that matches none of the entries is treated as unset, giving empty
			// text and no element.
			if (!ModelFilter.matchesAny(sprintTeam, 
					DataTableElement.convertEntries(entries))) {
				sprintTeam = null;
			}
			String value = sprintTeam != null ? 
					ViewSupport.describe(sprintTeam, viewType) : "";
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, sprintTeam == null ? null : new DiagramElement[] {sprintTeam}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("SprintTeam") }));			
		}
		else 
			// no custom ModelFieldView
			return null;
	}

	/**
	 * For RoleEditor rows, builds the "team" reference view from getIssue(), with choices limited
	 * to the built-in Team type; the team is shown only if it matches the entries.
	 */
	private static FieldView createTeamFieldView(RoleEditor model,	String	propertyName,
			DataTableQuery[] entries, int viewType) {
		
		if ("team".equals(propertyName)) {
			IssueEditor team = model.getIssue();
			if (!ModelFilter.matchesAny(team, DataTableElement.convertEntries(entries))) {
				team = null;
			}
			if (team != null)
				ViewSupport.describe(team, viewType);
			String value = team != null ? ViewSupport.describe(team, viewType) : "";
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, team == null ? null : new DiagramElement[] {team}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("Team") }));					
		}		
		else 
			// no custom ModelFieldView
			return null;
	}
	
	/**
	 * For SprintTeam rows, the "sprint" property shows the row's sprint only if it matches the
	 * entries, with choices limited to the Sprint type.
	 */
	private static FieldView createSprintFieldView(SprintTeam model, String	propertyName,
			DataTableQuery[] entries, int viewType) {
		
		if ("sprint".equals(propertyName)) {
			SprintEditor sprint = model.getSprint();
			if (!ModelFilter.matchesAny(sprint, DataTableElement.convertEntries(entries))) {
				sprint = null;
			}
			String value = sprint != null ? ViewSupport.describe(sprint, viewType) : "";
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, sprint == null ? null : new DiagramElement[] {sprint}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("Sprint") }));					
		}		
		else 
			// no custom ModelFieldView
			return null;
	}

	/**
	 * TeamEditor rows have three single-reference properties, sprintTeam, sprint and team, each
	 * checked in turn. Every matched branch returns, so only an unrecognised name reaches the
	 * final null.
	 */
	private static FieldView createSprintTeamFieldView(TeamEditor model,
			String propertyName, DataTableQuery[] entries, int viewType) {
		
		if ("sprintTeam".equals(propertyName)) {
			SprintTeam sprintTeam = model.getSprintTeam();
			if (!ModelFilter.matchesAny(sprintTeam, 
					DataTableElement.convertEntries(entries))) {
				sprintTeam = null;
			}
			String value = sprintTeam != null ? 
					ViewSupport.describe(sprintTeam, viewType) : "";
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, sprintTeam == null ? null : new DiagramElement[] {sprintTeam}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("SprintTeam") }));									
		}		
		if ("sprint".equals(propertyName)) {
			SprintEditor sprint = model.getSprint();
			if (!ModelFilter.matchesAny(sprint, DataTableElement.convertEntries(entries))) {
				sprint = null;
			}
			String value = sprint != null ? ViewSupport.describe(sprint, viewType) : "";
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, sprint == null ? null : new DiagramElement[] {sprint}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("Sprint") }));					
		}
		if ("team".equals(propertyName)) {
			IssueEditor team = model.getIssue();
			if (!ModelFilter.matchesAny(team, DataTableElement.convertEntries(entries))) {
				team = null;
			}
			String value = team != null ? ViewSupport.describe(team, viewType) : "";
			
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, team == null ? null : new DiagramElement[] {team}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("Team") }));					
		}
		else 
			// no custom ModelFieldView
			return null;
	}
	
	/**
	 * Task rows get views for dueDate (editable date), subject (text), briefDescription (multiline
	 * text), effort (number) and assignee (Member reference).
	 */
	private static FieldView createTaskFieldView(Task model, String propertyName,
			DataTableQuery[] entries, int viewType) {
		
		if ("dueDate".equals(propertyName)) {
			// The due date is formatted the same way as metadata Date fields and is always
			// editable here.
			Date date = model.getDueDate();
			String dateValue = DateFormatter.format(date, true);
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					dateValue, null, date, null, FieldViewOptions.editable());				
		}
		else if ("subject".equals(propertyName)) {
			return new ModelFieldView(model.getModelType(), propertyName, entries, 
					model.getSubject(), null, null, null, FieldViewOptions.textOptions());				
		}
		else if ("briefDescription".equals(propertyName)) {
			return new ModelFieldView(model.getModelType(), propertyName, entries, 
					model.getBriefDescription(), null, null, null, FieldViewOptions.multilineTextOptions());				
		}
		else if ("effort".equals(propertyName)) {
			// An effort of -1 is shown as empty text; any other value, for example 5, is shown as
			// "5".
			String value = model.getEffort() == -1 ? "" : 
				String.valueOf(model.getEffort());				
			return new ModelFieldView(model.getModelType(), propertyName, entries, 
					value, null, null, null, FieldViewOptions.numberOptions());				
		}			
		else if ("assignee".equals(propertyName)) {
			MemberElement member = model.getAssignee();
			// An assignee that matches none of the entries is shown as empty with no element.
			if (!ModelFilter.matchesAny(member, DataTableElement.convertEntries(entries))) {
				member = null;
			}
			String value = member != null ? 
					ViewSupport.describe(member, viewType) : "";
			return new ModelFieldView(model.getModelType(), propertyName, entries,
					value, null, null, member == null ? null : new DiagramElement[] {member}, 
							FieldViewOptions.referenceOptions(
									new ModelFilter[] { ModelFilter.ofBuiltIn("Member") }));					
		}
		else 
			// no custom ModelFieldView
			return null;
	}

	/**
	 * Sets a text field of a model.
	 */
	public static boolean toggleFieldValue(WebModel model, String propertyName, 
			String newValue) {
		// Only Task fields can be set this way. Every other model returns false and nothing is
		// changed.
		if (model instanceof Task) {
			return toggleTaskField((Task) model, propertyName, newValue);
		}
		else
			return false;	
	}
	
	/**
	 * Each known property is first prepared on the task; a pending SyncResult is committed,
	 * otherwise the value is set directly on the model. Every known property returns true whatever
	 * the result holds, and an unknown name returns false.
	 */
	private static boolean toggleTaskField(Task model, String propertyName, String newValue) {
		if ("subject".equals(propertyName)) {
			SyncResult ur = model.prepareSubject(newValue);
			if (ur.isPending())
				ur.commit();
			else
				model.setSubject(newValue);

			return true;
		}
		else if ("briefDescription".equals(propertyName)) {
			SyncResult ur = model.prepareBriefDescription(newValue);
			if (ur.isPending())
				ur.commit();
			else
				model.setBriefDescription(newValue);
			
			return true;
		}
		else if ("effort".equals(propertyName)) {
			SyncResult ur = model.prepareEffort(newValue);
			if (ur.isPending())
				ur.commit();
			else
				model.setEffort(newValue);
			
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Returns the reference type(s) for a model field.
	 */
	public static ModelFilter[] getReferenceTypes(WebModel model, String propertyName) {
		// Class-specific rules are tried first and return on a match. If the model's class has no
		// rule for this property, the metadata fields are consulted: reference, reference-list and
		// parent fields return their reference types, and anything else gives null.
		if (model instanceof UserTask) {
			if (ModelField.parent.getName().equals(propertyName))
				return new ModelFilter[] { ModelFilter.ofBuiltIn("UserActivity") };	
		}
		else if (model instanceof Epic) {
			// For Epic and UserStory the parent filter is built from the model's current parent,
			// cast to ColumnElement.
			if (ModelField.parent.getName().equals(propertyName))
				return new ModelFilter[] {							
						ModelFilter.ofElement((ColumnElement) model.getParent()) };
		}
		else if (model instanceof UserStory) {
			if (UserStoryField.parent.getName().equals(propertyName))
				return new ModelFilter[] {							
						ModelFilter.ofElement((ColumnElement) model.getParent()) };
			else if ("userStories".equals(propertyName))
				return new ModelFilter[] { ModelFilter.ofBuiltIn("UserStory") };				
			else if (ModelHelper.isTasksField(model, propertyName))
				return new ModelFilter[] { ModelFilter.ofBuiltIn("TmTask") };				
			else if ("sprintTeam".equals(propertyName))
				return new ModelFilter[] { ModelFilter.ofBuiltIn("SprintTeam") };				
		}
		else if (model instanceof RoleEditor) {
			if ("team".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("Team") };			
		}
		else if (model instanceof SprintTeam) {
			if ("sprint".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("Sprint") };			
		}
		else if (model instanceof TeamEditor) {
			// The three TeamEditor properties get the same built-in filters that
			// createSprintTeamFieldView uses.
			if ("sprintTeam".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("SprintTeam") };			
			if ("sprint".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("Sprint") };						
			if ("team".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("Team") };			
		}		
		else if (model instanceof Task) {
			if ("assignee".equals(propertyName))
				return new ModelFilter[] {							
					ModelFilter.ofBuiltIn("Member") };			
		}				
		
		// Field defined as part of model metadata
		FieldSpec[] fields = model.getFields();
		// Parent is included here, although createFieldView builds no view for it.
		for (FieldSpec field : fields) {
			if (field.getName().equals(propertyName)) {
				switch (field.getType()) {
				case ElementRef:
				case ElementRefs:
				case Parent:
					return field.getReferenceTypes();
				}
			}
		}			
		return null;
	}

	/**
	 * Sets the reference in a model field.
	 */
	public static SyncResult setReference(WebModel model, String propertyName, 
			DiagramElement element) {
		// Parent and ElementRef metadata fields are written through WebModelStore, with the new
		// element cast to WebModel and the current value passed as the old one. A non-null element
		// that is not a WebModel throws ClassCastException.
		FieldSpec[] fields = model.getFields();
		for (FieldSpec field : fields) {
			if (field.getName().equals(propertyName)) {
				switch (field.getType()) {
				case Parent:
					DiagramElement parent = model.getParent();
					return WebModelStore.updateWebModelField(model, field, 
							(WebModel) element, parent);
					
				case ElementRef:
					DiagramElement value = ModelFields.getReference(model, field);
					return WebModelStore.updateWebModelField(model, field, (WebModel) 
							element, value);
				}
			}
		}	
		// Without a matching metadata field, only UserStory has extra handling; other models
		// report success without any change.
		if (model instanceof UserStory) {
			return setUserStoryReference((UserStory) model, propertyName, element);				
		}		
		else
			return SyncResult.success();
	}
	
	private static SyncResult setUserStoryReference(UserStory model,
			String propertyName, DiagramElement element) {		
		if ("sprintTeam".equals(propertyName)) {
			// A null element is allowed and is passed on to clear the sprint team; any other type
			// gives a failure result.
			if (element == null || element instanceof SprintTeam)
				return model.setSprintTeam((SprintTeam) element);
			else
				return SyncResult.failure("Invalid value in UserStory.sprintTeam");
		}
		else
			return SyncResult.success();
	}

	/**
	 * Sets a one-to-many/many-to-many field in a model.
	 * @return Result of operation
	 */
	public static SyncResult setReferences(WebModel model, String propertyName,
			DiagramElement[] elements) {
		// For an ElementRefs metadata field every element must be a WebModel, and the first one
		// that is not stops the update with a failure before anything is written. A null array is
		// written as an empty list.
		FieldSpec[] fields = model.getFields();
		for (FieldSpec field : fields) {
			if (field.getName().equals(propertyName)) {
				switch (field.getType()) {
				case ElementRefs:
					Collection<WebModel> nl = new ArrayList<WebModel>();
					if (elements != null) {
						for (DiagramElement value : elements) {
							if (value instanceof WebModel) {
								nl.add((WebModel) value);								
							}
							else {
								return SyncResult.failure(
										"Invalid value in " + model.getModelType() 
											+ "." + propertyName);								
							}
						}
					}
							
					// The current references are read only after the check, so a rejected list
					// never reaches the store.
					DiagramElement[] ov = ModelFields.getReferences(model, field);
					return WebModelStore.updateWebModelsField(model, field, 
							 nl.toArray(new WebModel[nl.size()]), ov);
				}
			}
		}			
		if (model instanceof UserStory) {
			return setUserStoryReferences((UserStory) model, propertyName, elements);
		}
		else 
			return SyncResult.success();
	}

	private static SyncResult setUserStoryReferences(UserStory model,
			String propertyName, DiagramElement[] elements) {
		// Uses the same all-or-nothing check, but every element must be a UserStory. A task-list
		// property and an unknown name both return success without writing anything.
		if ("userStories".equals(propertyName)) {
			Collection<UserStory> nl = new ArrayList<UserStory>();
			if (elements != null) {
				for (DiagramElement value : elements) {
					if (value instanceof UserStory) {
						nl.add((UserStory) value);
					}
					else {
						return SyncResult.failure(
								"Invalid value in UserStory.userStories");
					}
						
				}
			}
			return model.setStories(nl.toArray(new UserStory[nl.size()]));
		}		
		else if (ModelHelper.isTasksField(model, propertyName)) {
			// Ignored
			return SyncResult.success();
		}
		else
			// invalid field in UserStory
			return SyncResult.success();
	}

	/**
	 * Sets a date field in a model.
	 */
	public static SyncResult setDate(WebModel model, String propertyName, Date date) {
		// Only a metadata field of type Date is written. A DateTime field, an unknown property or
		// a model without the field returns success and leaves the model unchanged.
		FieldSpec[] fields = model.getFields();
		for (FieldSpec field : fields) {
			if (field.getName().equals(propertyName)) {
				switch (field.getType()) {
				case Date:
					Date ov = ModelFields.getDateField(model, field);
					return WebModelStore.updateDateField(model, field, date, ov);
				}
			}
		}	
		return SyncResult.success();
	}
}
