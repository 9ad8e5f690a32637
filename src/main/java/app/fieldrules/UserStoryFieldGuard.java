package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.model.Epic;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncResult;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.edit.EditContext;

/**
 * Edit rules for the UserStory column. Name, description and status edits are written straight to
 * the row's Epic.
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
			// The cast happens before the try, so a row that is not an Epic throws out of
			// this method.
			Epic project = (Epic) context.getTarget();
			try {
				SyncResult result;
				if ("name".equals(fieldName))
					result = project.updateName((String) newValue);
				else if ("description".equals(fieldName))
					result = project.updateDescription((String) newValue);				
				else if (ModelField.status.getName().equals(fieldName))
					result = project.updateStatus((String) newValue);
				else
					result = SyncResult.none();
				
				if (result.hasError())
					result.report();
				
				// Reports success only if the update kept no error (an error is reported first).
				return Outcome.of(!result.hasError());
			}
			catch (Exception e) {
				// Setter failures are logged, and the base handler's result is returned.
				ErrorLogger.log(e);
			}
		}
		
		return editable;
	}
}
