package app.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.icons.IconProvider;
import app.excel.ContextUtil;

public class ComboItemRenderer extends DefaultListCellRenderer {
	private final String prefix;

	/** A renderer without a prefix for the display names. */
	public ComboItemRenderer() {
		this((String) null);
	}

	public ComboItemRenderer(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * A renderer of items that show their own text (ProcessComboItem...); the flag, whether the
	 * combo shows icons, changes nothing for them.
	 */
	public ComboItemRenderer(boolean showIcons) {
		this((String) null);
	}


	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component result = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The marker item keeps its default text and gets no lookup or icon.
		if (LocalizedComboBoxModel.MORE_ITEM.equals(value)) {
			return result;
		}
		if (result instanceof JLabel && value instanceof String) {
			JLabel label = (JLabel) result;
			String theName = (String) value;
			// The constructor's prefix is passed as the second argument of the display-name
			// lookup.
			String text = ContextUtil.displayName(theName, prefix);
			label.setText(text);
			// An empty name gets no icon; any other name gets its icon looked up by the raw name.
			if (theName.length() == 0) {
				label.setIcon(null);
			} else {
				label.setIcon(IconProvider.getInstance().getIcon(theName));
			}
		}
		return result;
	}
}
