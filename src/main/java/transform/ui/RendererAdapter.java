/*
 * Cell renderer for the settings combo that replaces each ListEntry with the nickname of the
 * setting it wraps and lets the default renderer draw that text.
 */
package transform.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.datatable.TransformSetting;
import app.list.ListEntry;

/**
 * Shows a setting of the dialog's combo by its nickname.
 */
class RendererAdapter extends DefaultListCellRenderer {
	private final TransformSettingsDialog dialog;

	RendererAdapter(TransformSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
		// Every ListEntry here must wrap a TransformSetting, or the cast fails; other values, such
		// as null for an empty combo, are drawn unchanged.
		Object shown = value instanceof ListEntry ? ((TransformSetting) ((ListEntry<?>) value).element).getNickname() : value;
		return super.getListCellRendererComponent(list, shown, index, selected, focus);
	}
}
