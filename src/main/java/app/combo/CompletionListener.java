package app.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import v.compare.NameComparator;
import app.support.ErrorLogger;
import app.model.ModelRepository;
import v.types.TypeFinder;
import v.types.TypeSource;

/**
 * Auto-completion handler for a combo box. Action events fired while it selects an item are held
 * back and forwarded to the combo's action listeners when the popup is hidden.
 */
public class CompletionListener implements ActionListener, KeyListener, PopupMenuListener {
	private final ComboEditor editor;
	private final JTextField textField;
	private final JComboBox comboBox;
	private final FilterComboModel model;

	private final TypeSource dataSource;
	private final ModelRepository project;
	/**
	 * True only inside setSelectedSilently; action events that arrive then are held back.
	 */
	private boolean selecting;
	/**
	 * True while a pending event is being forwarded to the combo's action listeners.
	 */
	private boolean dispatching;
	/**
	 * The most recent event received while auto-completion was selecting an item. It is
	 * forwarded when the popup is hidden.
	 */
	private ActionEvent pendingEvent;

	private String[] customTypes;

	public static CompletionListener install(JComboBox comboBox, ModelRepository newContext) {
		return install(comboBox, null, newContext);
	}

	/**
	 * Also registers as an action listener; isAutoCompleting finds it there and held-back events
	 * are caught there. The editor must be a ComboEditor and the model a FilterComboModel.
	 */
	public static CompletionListener install(JComboBox comboBox, TypeSource dataSource, ModelRepository newContext) {
		ComboEditor completionEditor = (ComboEditor) comboBox.getEditor();
		JTextField textField = (JTextField) completionEditor.getEditorComponent();
		FilterComboModel model = (FilterComboModel) comboBox.getModel();
		CompletionListener answer = new CompletionListener(completionEditor, textField, comboBox, model, dataSource, newContext);
		textField.addKeyListener(answer);
		comboBox.addPopupMenuListener(answer);
		comboBox.addActionListener(answer);
		return answer;
	}

	/**
	 * Indicates whether the completion listener of the combo is currently selecting an item.
	 */
	public static boolean isAutoCompleting(JComboBox comboBox) {
		// Reports the flag of the first CompletionListener found; false if the combo has none.
		for (ActionListener al : comboBox.getActionListeners()) {
			if (al instanceof CompletionListener) {
				CompletionListener cl = (CompletionListener) al;
				return cl.selecting;
			}
		}
		return false;
	}

	public CompletionListener(ComboEditor editor, JTextField textField, JComboBox comboBox, FilterComboModel model,
			TypeSource dataSource, ModelRepository newContext) {
		super();
		this.editor = editor;
		this.textField = textField;
		this.comboBox = comboBox;
		this.model = model;
		this.dataSource = dataSource;
		this.project = newContext;
	}

	/**
	 * Allows external clients to add additional types that will be added
	 * regardless of the currently filtered type kind (scope).
	 */
	public void setCustomTypes(String[] candidates) {
		this.customTypes = candidates;
	}

	protected String[] candidateTypes() {

		ArrayList<String> candidates = new ArrayList<String>();
		String[] valid;
		// With a data source, types are looked up through it; the found types are added once each,
		// in their returned order.
		if (dataSource != null) {
			valid = TypeFinder.findTypes(project.getModel(), model.scope, dataSource);
		} else {
			valid = TypeFinder.findTypes(project.getModel(), model.scope);
		}
		if (valid != null) {
			for (String kind : valid) {
				if (!candidates.contains(kind)) {
					candidates.add(kind);
				}
			}
		}
		// Custom types are appended after the found types, and the whole list is re-sorted by
		// NameComparator only when at least one custom type was new.
		if (customTypes != null) {
			boolean isChanged = false;
			for (String type : customTypes) {
				if (!candidates.contains(type)) {
					candidates.add(type);
					isChanged = true;
				}
			}
			if (isChanged) {
				Collections.sort(candidates, new NameComparator());
			}
		}
		return candidates.toArray(new String[candidates.size()]);
	}

	public void keyPressed(KeyEvent e) {
		// Regenerate the list before showing it
		try {
			int i3 = comboBox.getItemCount();
			if (i3 > 0) {
				Object lastItem = comboBox.getItemAt(i3 - 1);
				// The list is rebuilt only while the marker item is last and Alt is not held;
				// navigation and modifier keys skip the rebuild.
				if (!FilterComboModel.MORE_ITEM.equals(lastItem) || e.isAltDown()) {
					return;
				}
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ALT:
				case KeyEvent.VK_CAPS_LOCK:
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_END:
				case KeyEvent.VK_ESCAPE:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_NUM_LOCK:
				case KeyEvent.VK_PAGE_DOWN:
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_PRINTSCREEN:
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_SHIFT:
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_UP:
					break;
				default:
					String[] candidates = candidateTypes();
					model.setItems(candidates);
				}
			}
		} catch (Exception x) {
		}
	}

	public void keyReleased(KeyEvent e) {
		// A letter or digit without Ctrl or Alt extends the completion; Backspace or Delete only
		// filters again.
		if (Character.isLetterOrDigit(e.getKeyChar()) && !e.isControlDown() && !e.isAltDown()) {
			completeText(true);
		} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
			completeText(false);
		}
	}

	public void keyTyped(KeyEvent e) {
		// Do nothing
	}

	private void completeText(boolean causeIncrease) {
		// The lock stops the editor from overwriting the field while an item is selected; the
		// finally block releases it.
		editor.lock();
		try {
			int count = comboBox.getItemCount();
			try {
				String typedText = textField.getText();
				String selectedText = textField.getSelectedText();
				// The selected tail is the previous suggestion. For example, "Flow" with "ow"
				// selected means "Fl" was typed.
				if (selectedText != null && !selectedText.equals(typedText) && typedText.endsWith(selectedText)) {
					typedText = typedText.substring(0, typedText.length() - selectedText.length());
				}
				String guess = model.autoComplete(typedText);
				// The text is replaced only when the guess extends the typed text, ignoring case,
				// and the added part is selected so typing overwrites it. For example, "Fl" and
				// "Flow" give select(2, 4).
				if (causeIncrease && guess != null && guess.toLowerCase().startsWith(typedText.toLowerCase())) {
					setSelectedSilently(guess);
					if (guess.length() > typedText.length()) {
						textField.setText(guess);
						textField.select(typedText.length(), guess.length());
					}
				} else if (model.containsValue(guess)) {
					// normalizes input to a value of the model if possible
					setSelectedSilently(guess);
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
			}
			try {
				if (comboBox.isVisible()) {
					// reopen the popup so that it matches the new item count
					if (count != comboBox.getItemCount()) {
						comboBox.hidePopup();
					}
					if (!comboBox.isPopupVisible()) {
						comboBox.showPopup();
					}
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
			}
		} finally {
			editor.unlock();
		}
	}

	/**
	 * Selects the given item while marking the selection as made by auto-completion, so that the
	 * resulting action events are held back.
	 */
	private void setSelectedSilently(String selection) {
		// The previous flag is restored rather than set to false, so a nested call leaves the
		// outer state intact.
		boolean wasPns = selecting;
		try {
			selecting = true;
			comboBox.setSelectedItem(selection);
		} finally {
			selecting = wasPns;
		}
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		// Do nothing
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Held-back events are replayed only when the popup closes outside a completion.
		if (!editor.isLocked()) {
			try {
				model.autoComplete(null);
			} catch (Throwable t) {
				ErrorLogger.log(t);
			}
			ActionEvent ae = pendingEvent;
			if (ae != null) {
				// The event is cleared before it is replayed, so a close that re-enters here does
				// not send it twice.
				pendingEvent = null;
				boolean prevDispatching = dispatching;
				try {
					// While this flag is set, this listener's own actionPerformed ignores the
					// replayed event. Every listener, this one included, receives it.
					dispatching = true;
					// dispatch events through this listener so that it doesn't
					// accidentally regenerate more pending events
					for (ActionListener al : comboBox.getActionListeners()) {
						al.actionPerformed(ae);
					}
				} finally {
					dispatching = prevDispatching;
				}
			}
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Do nothing
	}

	/**
	 * Remembers the last action event received while auto-completion is selecting an item.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the most recent event is kept; earlier ones are overwritten.
		if (selecting && !dispatching) {
			pendingEvent = e;
		}
	}
}
