package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.ProjectEditor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.UpdateResult;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.edit.EditContext;

/**
 * Edit rules for the UserStory column. Name, description and status edits are written straight to
 * the row's ProjectEditor.
 */
class UserStoryFieldGuard extends DefaultEditHandler {
	final NameDescriptionFilter editor;

	UserStoryFieldGuard(NameDescriptionFilter editor, ColumnContext context) {
		super(context);
		this.editor = editor;
	}
	
	@Override
	public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor fieldChange) {
		// Read-only ModelField names are refused before the base rules are asked. The list is
		// rebuilt on every call.
		Collection<String> ignorable = new ArrayList<String>();
		for (FieldSpec field : ModelField.values()) {
			if (field.isReadOnly())
				ignorable.add(field.getName());
		}
		if (PropertyMatcher.hasAnyName(fieldChange, ignorable.toArray(new String[ignorable.size()])))
			return Outcome.of(false);
		
		return super.isEditable(context, fieldChange);
	}

	@Override
	public Outcome<Boolean> checkEditable(EditContext context, PropertyDescriptor fieldChange, Object newValue) {
		Outcome<Boolean> editable = super.checkEditable(context, fieldChange, newValue);		
		// A veto from the base handler wins. A null result from it lets the checks below run.
		if (editable != null && !editable.getValue())
			return editable;
		
		if (editor.matchesNameOrDescription(fieldChange)) {
			String fieldName = fieldChange.getName();
			
			for (FieldSpec field : ModelField.values()) {
				if (field.isReadOnly() && field.getName().equals(fieldName))
					return Outcome.of(false);
			}
			// The cast happens before the try, so a row that is not a ProjectEditor throws out of
			// this method.
			ProjectEditor project = (ProjectEditor) context.getTarget();
			try {
				UpdateResult result;
				if ("name".equals(fieldName))
					result = project.setName((String) newValue);
				else if ("description".equals(fieldName))
					result = project.setDescription((String) newValue);				
				else if (ModelField.status.getName().equals(fieldName))
					result = project.setStatus((String) newValue);
				else
					result = UpdateResult.success();
				
				if (result.isPending())
					result.commit();
				
				// Reports success only if nothing is still pending after the commit.
				return Outcome.of(!result.isPending());
			}
			catch (Exception e) {
				// Setter failures are logged, and the base handler's result is returned.
				ErrorLogger.log(e);
			}
		}
		
		return editable;
	}
}
