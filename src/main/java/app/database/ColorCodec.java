/*
 * Turns stored colour ints into Colors and holds static project helpers. They check whether
 * teamwork is on for a project, fetch a temporary server project id on a background thread, and
 * record a colour-palette option after an optional confirmation. The methods share no state; each
 * one reads the application from the service locator when it needs it.
 */
package app.database;

import java.awt.Color;

/**
 * Colours as the local store keeps them: an int holding the colour's RGB value.
 */
public final class ColorCodec {

	private ColorCodec() {
	}

	/**
	 * The colour of a stored value; null for null.
	 */
	public static Color decode(Integer value) {
		// The int goes to Color(int) as an RGB value, so any alpha bits are ignored and the result
		// is opaque.
		return value == null ? null : new Color(value.intValue());
	}

	/**
	 * Whether the project is shared through a teamwork server (it has a server project); with
	 * loggedIn set, the user must also be logged in to the server.
	 */
	public static boolean isTeamworkEnabled(app.model.ModelRepository project, boolean loggedIn) {
		if (project == null || project.getServerProjectId() == null)
			return false;
		app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
		// With loggedIn false, having a server project id is enough. With it true, the application
		// must exist and its project manager must report a login.
		return !loggedIn || application != null && application.getProjectManager().isLoggedIn();
	}

	/**
	 * Asks the server for a temporary project id for a project that has no server project yet, on
	 * a thread of its own (a project that has one keeps it); the listener is told when the project
	 * holds one. False, and no request, when no one is logged in.
	 */
	public static boolean initTempTeamworkProjectId(final app.model.ModelRepository project, final app.model.CompletionListener listener) {
		app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
		// A missing application or server gives false before any thread starts.
		final app.server.TeamworkRepository server = application == null ? null : application.getProjectManager().getServer();
		if (server == null)
			return false;
		// The id check runs on the new thread, so a project that gets an id in the meantime keeps
		// it.
		new Thread(() -> {
			if (project.getServerProjectId() == null)
				project.setServerProjectId(server.getWorkspace().createTemporaryProjectId());
			// The listener is called on the background thread, not the caller's, always with true.
			// Code that touches Swing must hand the work over itself.
			listener.onComplete(true);
		}, "Temporary project id").start();
		return true;
	}

	/**
	 * Applies the process colour palette to the project (recorded in its settings, so that
	 * Project.hasProcessColors answers true); with ask set, the user confirms first.
	 */
	public static void applyProcessColors(app.project.Project project, java.awt.Component parent, boolean ask) {
		applyPalette(project, parent, ask, "processColors");
	}

	/** Applies the process-map colour palette to the project, as applyProcessColors does. */
	public static void applyMapColors(app.project.Project project, java.awt.Component parent, boolean ask) {
		applyPalette(project, parent, ask, "mapColors");
	}

	private static void applyPalette(app.project.Project project, java.awt.Component parent, boolean ask, String name) {
		// Any answer other than Yes, including closing the dialog, leaves the project unchanged.
		if (ask && javax.swing.JOptionPane.showConfirmDialog(parent, "Apply the colour palette to the project?", "Colours",
				javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION)
			return;
		// The palette is recorded only as the option set to "true". Marking the project modified
		// makes the change part of the next save.
		project.getModelRepository().getSettings().setOption(name, "true");
		project.markModified();
	}

	/**
	 * Retries a process map from its retry button: logs in to the teamwork server again.
	 */
	public static void launch(app.model.ModelRepository project, javax.swing.JButton button) {
		app.teamwork.TeamworkSupport.activate(project, button);
	}
}
