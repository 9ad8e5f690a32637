/*
 * Handles creation in a member column: when exactly one cell is selected and the column is
 * editable, it asks for a new member by dialog, copies the returned name and email onto the
 * handler's element and inserts that element into the column.
 */
package app.fieldrules;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.MemberElement;
import app.grid.ColumnContext;
import app.grid.DefaultColumnHandler;
import app.welbevia.MemberDraft;
import app.welbevia.MemberEntry;

class MemberCreateAction extends DefaultColumnHandler {
	final MemberEditor editor;

	MemberCreateAction(MemberEditor editor, ColumnContext context) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void create() {
		if (!getGrid().getSelection().isSingle())
			return;
		
		if (!isEditable())
			return;
		
		MemberDraft member = MemberEntry.showCreateMemberDialog(
				null, getGrid());
		
		// A null draft means the dialog returned no member, so nothing is set or inserted.
		if (member == null)
			return;
		
		ColumnElement column = getColumnType();
		MemberElement element = (MemberElement) getElement();
				
		element.setNameForCreate(member.name);
		element.setEmailForCreate(member.email);

		super.insertElements(new DiagramElement[] {element}, column, false);
	}
}
