/*
 * Moves the update onto the Swing event thread by posting an UpdateProjectRunnable, and returns
 * without waiting for it to run.
 */
package app.process.open;

import javax.swing.SwingUtilities;

class EdtDispatcher implements Runnable {
	final UpdateProcessTask task;
	
	EdtDispatcher(UpdateProcessTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(new UpdateProjectRunnable(this));
	}
}
