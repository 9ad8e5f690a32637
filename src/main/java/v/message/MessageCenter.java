package v.message;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.support.ErrorLogger;

/**
 * Shows messages to the user: each is logged, and shown in a dialog over the given component (on
 * the event thread) when there is a screen. The messages shown are kept.
 */
public final class MessageCenter {
	private static final MessageCenter instance = new MessageCenter();

	private final List<String> messages = new ArrayList<>();

	private MessageCenter() {
	}

	public static MessageCenter getInstance() {
		return instance;
	}

	/**
	 * @param parent the component the dialog is shown over, or null
	 * @param dialog show a dialog, not only the log
	 */
	public void show(MessageKind kind, Component parent, String text, boolean dialog) {
		synchronized (messages) {
			messages.add(text);
		}
		ErrorLogger.log(kind + ": " + text);
		if (dialog && !GraphicsEnvironment.isHeadless())
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, text, kind.name(), kind.messageType));
	}

	/**
	 * The messages shown so far, oldest first.
	 */
	public List<String> getMessages() {
		synchronized (messages) {
			return new ArrayList<>(messages);
		}
	}
}
