package userstory.map;

import javax.swing.JPanel;

/**
 * A tab of the story map that shows one user story: the page shows it, makes it the active one,
 * leaves it, and closes it for good.
 */
public abstract class UserStoryTab extends JPanel {

	/** The tab was shown again. */
	public abstract void onShow();

	/** The tab became the active one. */
	public abstract void onActivate();

	/** Another tab became the active one. */
	public abstract void onDeactivate();

	/** The tab is closed; it is not used again. */
	public abstract void onDispose();
}
