/*
 * Wraps one description string so a new and an original value can be kept.
 */
package app.scrum.sync;

final class Description
{
	final String text;

	public Description(String text)
	{
		this.text = text;
	}
}
