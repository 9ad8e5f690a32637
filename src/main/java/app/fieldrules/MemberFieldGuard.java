/*
 * Edit rules for member rows. isEditable refuses read-only MemberField properties, and refuses
 * email and name without member-edit rights, before deferring to the default handler.
 * checkEditable runs the default check first and then, for fields that MemberEditor manages,
 * writes name or email straight to the row's MemberElement, reporting any sync error.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.MemberElement;
import app.datatable.MemberField;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.AccessRights;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.edit.EditContext;

class MemberFieldGuard extends DefaultEditHandler {

	final MemberEditor editor;

	MemberFieldGuard(MemberEditor editor, ColumnContext context) {
		super(context);
		this.editor = editor;
	}
	
	@Override
	public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor fieldChange) {
		Collection<String> ignorable = new ArrayList<String>();
		for (FieldSpec field : MemberField.values()) {
			if (field.isReadOnly())
				ignorable.add(field.getName());
		}
		// A read-only match refuses the edit before any rights check is made.
		if (PropertyMatcher.hasAnyName(fieldChange, ignorable.toArray(new String[ignorable.size()])))
			return Outcome.of(false);
		
		// Email and name share the same rights check; any other field falls through to the default
		// rule.
		if (PropertyMatcher.hasAnyName(fieldChange, MemberField.email.getName())) {
			if (!AccessRights.canEditMembers())
				return Outcome.of(false);
		}
		else if (PropertyMatcher.hasName(fieldChange, "name")) {
			if (!AccessRights.canEditMembers())
				return Outcome.of(false);
		}
		
		return super.isEditable(context, fieldChange);
	}

	@Override
	public Outcome<Boolean> checkEditable(EditContext context, PropertyDescriptor fieldChange, 
			Object newValue) {
		Outcome<Boolean> editable = super.checkEditable(context, fieldChange, newValue);
		// A null result from the default check is not treated as a refusal, so the managed-field
		// path still runs.
		if (editable != null && !editable.getValue())
			return editable;
		
		if (editor.isManagedField(fieldChange)) {
			String fieldName = fieldChange.getName();
			
			for (FieldSpec field : MemberField.values()) {
				// Read-only managed fields are refused here as well, so no update is attempted on
				// them.
				if (field.isReadOnly() && field.getName().equals(fieldName))
					return Outcome.of(false);
			}
			// The cast is outside the try, so a target that is not a MemberElement throws out of
			// this method instead of being logged.
			MemberElement element = (MemberElement) context.getTarget();
			try {
				SyncResult result;
				if ("name".equals(fieldName))
					result = element.updateName((String) newValue);
				else if (MemberField.email.getName().equals(fieldName))
					result = element.updateEmail((String) newValue);					
				else
					result = SyncResult.none();
				
				if (result.hasError())
					result.report();
				
				// Reports success only if the update kept no error (an error is reported first).
				return Outcome.of(!result.hasError());
			}
			catch (Exception e) {
				// If the update throws, the exception is only logged and the default check's
				// result is returned.
				ErrorLogger.log(e);
			}
		}
		
		return editable;
	}
}
