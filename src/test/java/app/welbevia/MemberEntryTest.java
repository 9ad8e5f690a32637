/*
 * Tests the Create Member dialog by starting a daemon thread before opening the dialog on the
 * event thread. That thread polls for a showing dialog with this title, then on the event thread
 * types the email into the second text field and either clicks the default button or disposes the
 * dialog. show waits in invokeAndWait until the dialog closes and returns its draft, which is null
 * when the dialog is closed without OK.
 */
package app.welbevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MemberEntryTest {

	/** Fills the fields of the Create Member dialog once it shows, then presses OK or Cancel. */
	static void answer(String email, boolean ok) {
		// Polls up to 100 times at 50 ms, about five seconds, and ends quietly if no dialog
		// appears or the thread is interrupted.
		Thread filler = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && "Create Member".equals(((JDialog) w).getTitle())) {
						JDialog dialog = (JDialog) w;
						SwingUtilities.invokeLater(() -> {
							// Index 1 is the second text field in depth-first order.
							fields(dialog).get(1).setText(email);
							if (ok)
								dialog.getRootPane().getDefaultButton().doClick();
							else
								dialog.dispose();
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread that is still polling does not keep the JVM alive after the tests end.
		filler.setDaemon(true);
		filler.start();
	}

	/**
	 * Because of the else, a JTextField is collected but not searched further; other containers
	 * are searched recursively.
	 */
	static List<JTextField> fields(Container c) {
		List<JTextField> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField)
				found.add((JTextField) child);
			else if (child instanceof Container)
				found.addAll(fields((Container) child));
		}
		return found;
	}

	MemberDraft show(String name) throws Exception {
		AtomicReference<MemberDraft> draft = new AtomicReference<>();
		// The event thread is held until the dialog closes, which is why answer must be started
		// before show.
		SwingUtilities.invokeAndWait(() -> draft.set(MemberEntry.showCreateMemberDialog(name, null)));
		return draft.get();
	}

	@Test
	void confirmedFormGivesTheDraftAsTyped() throws Exception {
		// The leading space checks that the email is given back exactly as typed, without
		// trimming.
		answer(" ann@example.org", true);
		MemberDraft draft = show("Ann");
		assertEquals("Ann", draft.name);
		assertEquals(" ann@example.org", draft.email);
	}

	@Test
	void closingWithoutOkGivesNothing() throws Exception {
		answer("ann@example.org", false);
		assertNull(show("Ann"));
	}
}
