package app.excel;

import java.awt.Font;

import javax.swing.UIManager;

import app.datatable.ColumnElement;
import app.i18n.Messages;
import app.icons.IconProvider;

/**
 * Texts and font of the matrix views: element labels, the "By" choices of connector matrices
 * and localized names of model types.
 */
public class ContextUtil {

	/** Shown for an element or text without a name. */
	public static final String EMPTY_LABEL = Messages.get("(Unnamed)");

	/** Labels of the "By" values 0 to 7 of a connector matrix. */
	private static final String[] CONNECTOR_TYPE_LABELS = { "Transitor", "View", "Relationship",
			"Parent-Child", "Classifier", "Reference", "Sub Diagram", "Model Element Property" };

	/** The label of an element: its name, or the empty label when it has none. */
	public static String getLabel(ColumnElement element) {
		String name = element == null ? null : element.getName();
		return name == null || name.length() == 0 ? EMPTY_LABEL : name;
	}

	/** The label of a "By" value of a connector matrix, or "" for an unknown value. */
	public static String getConnectorTypeLabel(byte type) {
		return type >= 0 && type < CONNECTOR_TYPE_LABELS.length ? Messages.get(CONNECTOR_TYPE_LABELS[type]) : "";
	}

	/** The font of the matrix tables. */
	public static Font getFont() {
		return UIManager.getFont("Table.font");
	}

	/**
	 * The name shown for a model type: the text of "prefix.name" where there is one, else the
	 * type's display name; the empty label for no name.
	 */
	public static String displayName(String name, String prefix) {
		if (name == null || name.length() == 0) {
			return EMPTY_LABEL;
		}
		String key = prefix == null ? name : prefix + "." + name;
		String text = Messages.get(key);
		return text.equals(key) ? IconProvider.getInstance().getDisplayName(name) : text;
	}

	/** Same as {@link #displayName}, with "" for no name. */
	public static String localizedName(String name, String language) {
		return name == null || name.length() == 0 ? "" : displayName(name, language);
	}
}
