/*
 * Holds a window name and its options for the page's showWindow call, and formats them as script
 * arguments.
 */
package app.browser;

/**
 * A window that the web diagram editor page is asked to show: its name and its options, a JS
 * object literal.
 */
class WindowRequest {
	private final String name;
	private final String options;

	WindowRequest(String name, String options) {
		this.name = name;
		this.options = options;
	}

	/**
	 * The arguments of the page's showWindow call, without the parentheses: the quoted name, then
	 * the options ("{}" when none).
	 */
	String toScriptArgs() {
		// The name is placed between single quotes as given. For example, "props" with null
		// options gives 'props', {}.
		return "'" + this.name + "', " + (this.options != null ? this.options : "{}");
	}
}
