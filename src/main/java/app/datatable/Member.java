/*
 * Adds no behaviour: it is a MemberElement built from the same property definitions under another
 * type.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A member of the team ("Member"), to whom task stages are assigned: the member element under
 * the name that the task stages use.
 */
public class Member extends MemberElement
{
	public Member(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}
}
