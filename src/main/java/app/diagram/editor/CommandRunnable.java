/*
 * Wraps a command string as a Runnable that hands it to the editor's queueNotification when run.
 */
package app.diagram.editor;

class CommandRunnable implements Runnable {
	final String command;
	final DiagramEditor editor;

	CommandRunnable(DiagramEditor editor, String command) {
		this.editor = editor;
		this.command = command;
	}
	@Override
	public void run() {
		editor.queueNotification(command);
	}
}
