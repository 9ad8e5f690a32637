/*
 * Base of every queued change: applyLocally runs against the local store through a SyncCall,
 * applyRemotely sends through a SyncRequest, and typeKey selects the mapper that reads the change
 * back. Static helpers convert colours and add form fields.
 */
package app.sync;

import java.awt.Color;

import javax.ws.rs.core.Form;

/**
 * One queued change: it is applied to the local store first (applyLocally, when canApplyLocally
 * agrees), kept in the queue under its typeKey, and then sent to the server (applyRemotely).
 */
public abstract class SyncItem {

	/**
	 * The kind of the operation, under which its mapper stores it.
	 */
	public abstract String typeKey();

	protected abstract boolean canApplyLocally(SyncCall call);

	protected abstract boolean applyLocally(SyncCall call);

	protected abstract void applyRemotely(SyncRequest request);

	/**
	 * A colour as the local store keeps it, from its hex text ("#3366ff"); null for null.
	 */
	public static Integer parseColor(String hex) {
		// Color.decode yields an opaque ARGB value and the mask drops alpha, so "#3366ff" becomes
		// 0x3366ff, 3368703; unreadable text throws NumberFormatException.
		return hex == null ? null : Integer.valueOf(Color.decode(hex).getRGB() & 0xffffff);
	}

	/**
	 * A colour as hex text ("#3366ff"); null for null.
	 */
	public static String toHex(Color color) {
		// %06x zero-pads, so pure blue gives "#0000ff" rather than "#ff".
		return color == null ? null : String.format("#%06x", color.getRGB() & 0xffffff);
	}

	/**
	 * Adds a field to a form (its value as text; null as empty), and returns the form.
	 */
	protected static Form addFormParam(Form form, String name, Object value) {
		return form.param(name, value == null ? "" : value.toString());
	}
}
