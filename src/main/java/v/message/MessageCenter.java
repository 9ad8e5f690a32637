/*
 * Singleton that logs messages through ErrorLogger, can also show them as dialogs, and keeps an
 * in-memory list of message pane entries. post and getMessages synchronize on the instance, and
 * getMessages returns a copy, so callers can iterate over it while others post.
 */
package v.message;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.support.ErrorLogger;

/**
 * Shows messages to the user: each is logged, and shown in a dialog over the given component (on
 * the event thread) when there is a screen.
 */
public final class MessageCenter {
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final MessageCenter instance = new MessageCenter();

	/** The entries of the message pane, oldest first. */
	private final java.util.List<app.messages.Message> messages = new java.util.ArrayList<app.messages.Message>();

	private MessageCenter() {
	}

	/** Adds the entry to the message pane. */
	public synchronized void post(app.messages.Message message) {
		// Entries are kept in arrival order with no limit.
		messages.add(message);
	}

	/** The entries of the message pane, oldest first. */
	public synchronized java.util.List<app.messages.Message> getMessages() {
		return new java.util.ArrayList<app.messages.Message>(messages);
	}

	public static MessageCenter getInstance() {
		return instance;
	}

	/**
	 * @param parent the component the dialog is shown over, or null
	 * @param dialog show a dialog, not only the log
	 */
	public void show(MessageKind kind, Component parent, String text, boolean dialog) {
		// Every message is logged as its kind followed by its text, before any dialog.
		ErrorLogger.log(kind + ": " + text);
		// In a headless environment only the log entry is written. Otherwise the dialog is queued
		// with invokeLater, so show returns at once from any thread, and the kind supplies the
		// title and the message type.
		if (dialog && !GraphicsEnvironment.isHeadless())
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, text, kind.name(), kind.messageType));
	}
}
