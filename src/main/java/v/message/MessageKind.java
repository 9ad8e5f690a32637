/*
 * Pairs each kind of user message with the JOptionPane message-type constant it is shown with,
 * kept in messageType for callers in this package.
 */
package v.message;

import javax.swing.JOptionPane;

/**
 * The kind of a message to the user, with the option-pane type it is shown with.
 */
public enum MessageKind {
	INFORMATION(JOptionPane.INFORMATION_MESSAGE), WARNING(JOptionPane.WARNING_MESSAGE), ERROR(JOptionPane.ERROR_MESSAGE);

	final int messageType;

	MessageKind(int messageType) {
		this.messageType = messageType;
	}
}
