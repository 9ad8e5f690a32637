/*
 * Wraps one name string so a new and an original name can be kept.
 */
package app.scrum.sync;

final class Name
{
	final String text;

	public Name(String text)
	{
		this.text = text;
	}
}
