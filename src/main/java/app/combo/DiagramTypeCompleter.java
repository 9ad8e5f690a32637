/*
 * Adds diagram-type auto-completion to an editable combo box. A key press rebuilds the list from
 * the known diagram types when the combo ends with the MORE_ITEM placeholder. A key release
 * narrows the model to items whose display name starts with the typed text, selects the first
 * match and highlights the completed tail, so further typing overwrites it. The editor stays
 * locked during completion so its setItem cannot overwrite the text; closing the popup by other
 * means clears the filter.
 */
package app.combo;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import app.ModelManager;
import app.support.ErrorLogger;
import app.etl.ElementTypeInfo;
import app.model.ModelRepository;

/**
 * Auto-completion handler for a combo box of diagram types.
 */
public class DiagramTypeCompleter implements KeyListener, PopupMenuListener {

	private final PrefixComboEditor editor;
	private final JTextField textField;
	private final JComboBox comboBox;
	private final LocalizedComboBoxModel model;
	private final ModelRepository context;

	/**
	 * When set, this list replaces the diagram-type lookup entirely and the model scope is
	 * ignored.
	 */
	private String[] typeFilter;

	/**
	 * Installs an auto complete handler on the comboBox. Need to have already instantiated the
	 * combobox with a LocalizedComboBoxModel so that real/display mappings can be used.
	 */
	public static DiagramTypeCompleter install(JComboBox comboBox, ModelRepository context) {
		// These casts throw ClassCastException unless the combo already uses a PrefixComboEditor
		// and a LocalizedComboBoxModel.
		PrefixComboEditor completionEditor = (PrefixComboEditor) comboBox.getEditor();
		JTextField textField = (JTextField) completionEditor.getEditorComponent();
		LocalizedComboBoxModel model = (LocalizedComboBoxModel) comboBox.getModel();
		DiagramTypeCompleter listener = new DiagramTypeCompleter(completionEditor, textField, comboBox, model, context);
		textField.addKeyListener(listener);
		comboBox.addPopupMenuListener(listener);
		return listener;
	}

	public DiagramTypeCompleter(PrefixComboEditor completionEditor, JTextField textField, JComboBox comboBox, LocalizedComboBoxModel model,
			ModelRepository context) {
		super();
		this.editor = completionEditor;
		this.textField = textField;
		this.comboBox = comboBox;
		this.model = model;
		this.context = context;
	}

	public void setTypeFilter(String[] filter) {
		this.typeFilter = filter;
	}

	protected String[] candidateTypes() {
		ArrayList<String> candidates = new ArrayList<String>();
		if (typeFilter == null) {
			// The Any scope lists every diagram type; other scopes keep only types whose registry
			// entry exists and has a count above zero.
			switch (model.scope) {
			case Any:
				for (String kind : ModelManager.instance.getAllDiagramTypes()) {
					candidates.add(kind);
				}
				break;
			default:
				for (String kind : ModelManager.instance.getAllDiagramTypes()) {
					ElementTypeInfo kindInfo = context.getTypeRegistry().getTypeInfo(kind);
					if (kindInfo != null && kindInfo.getCount() > 0) {
						candidates.add(kind);
					}
				}
			}
		} else {
			boolean isChanged = false;
			for (String type : typeFilter) {
				// Duplicates are kept once, in first-seen order: {"A","B","A"} gives {"A","B"}.
				if (!candidates.contains(type)) {
					candidates.add(type);
					isChanged = true;
				}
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
				// The list is rebuilt only if its last item is the placeholder and Alt is not
				// held; otherwise it is left unchanged.
				if (!LocalizedComboBoxModel.MORE_ITEM.equals(lastItem) || e.isAltDown()) {
					return;
				}
				// Navigation and modifier keys leave the list alone; any other key replaces the
				// items with candidateTypes().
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
		// This runs on release, so the field already holds the new character. Letters and digits
		// without Ctrl or Alt may append a completion; Backspace and Delete only re-filter.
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
		editor.lock();
		try {
			// The item count is taken before filtering so the popup can be rebuilt if filtering
			// changed it.
			int count = comboBox.getItemCount();
			try {
				String typedText = textField.getText();
				String selectedText = textField.getSelectedText();
				// Removes the tail that an earlier completion left selected: "Sequence" with
				// "uence" selected gives "Seq". A fully selected text is kept whole.
				if (selectedText != null && !selectedText.equals(typedText) && typedText.endsWith(selectedText)) {
					typedText = typedText.substring(0, typedText.length() - selectedText.length());
				}
				String guess = model.autoComplete(typedText);
				// Typed "seq" with guess "Sequence" sets the text to "Sequence" and selects
				// positions 3 to 8, so the next keystroke replaces the added part.
				if (causeIncrease && guess != null && guess.toLowerCase().startsWith(typedText.toLowerCase())) {
					comboBox.setSelectedItem(guess);
					if (guess.length() > typedText.length()) {
						textField.setText(guess);
						textField.select(typedText.length(), guess.length());
					}
				} else if (model.containsValue(guess)) {
					comboBox.setSelectedItem(guess);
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
			// Unlocking in finally keeps the editor usable even when a step above throws.
			editor.unlock();
		}
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		// Do nothing
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// The hidePopup call inside completeText fires this while the editor is locked; skipping
		// the reset then keeps the fresh filter, while a popup closed by the user restores the
		// full list.
		if (!editor.isLocked()) {
			try {
				model.autoComplete(null);
			} catch (Throwable t) {
				ErrorLogger.log(t);
			}
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Do nothing
	}
}
