package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;

import app.bridge.AppContext;
import app.diagram.editor.ScriptResult;
import app.scripting.ScriptFlags;

/**
 * Web Diagram Editor Base
 */
abstract class WebDiagramEditorBase extends EmbeddedBrowserHost {

	/**
	 * Web Diagram Editor Base
	 * 
	 * @param model
	 * @param host
	 * @param browser
	 */
	public WebDiagramEditorBase(final AppContext model, final ProcessMapEditor host, final Browser browser) {
		super(model, host, browser);
	}

	/**
	 * Show window
	 * 
	 * @param param
	 *            Window parameter
	 */
	protected final void showWindow(WindowRequest param) {
		// Set script
		final String script = "vpWebDiagramEditor.showWindow(" + param.toScriptArgs();
		// param.toScriptArgs supplies the argument text; the closing parenthesis is added here.
		this.runScript(script + ");");
	}

	/**
	 * Fire the process map opened event on the page once it is ready
	 */
	public void isPageReady() {
		this.runWhenReady(new MapOpenedNotifier(this));
	}

	/**
	 * Run Script, if Browser exist
	 * 
	 * @param script
	 *            Script to run
	 */
	protected void runScript(final String script) {
		// Check browser
		if (this.browser != null) {
			// With no browser, the script is dropped without notice.
			BrowserViewFactory.runScript(this.browser, script);
		}
	}

	/**
	 * Evaluate Script
	 * 
	 * @param script
	 *            The script to run
	 */
	protected <ReturnType> ReturnType evaluate(final String script, Class<ReturnType> clazz) {
		// Check browser
		if (this.browser != null) {
			final JSValue value = BrowserViewFactory.evaluateScript(this.browser, script);
			if (value != null) {
				// Check number
				if (value.isNumber()) {
					final double dvalue = value.getNumberValue();
					if (Integer.class == clazz) {
						return (ReturnType) Integer.valueOf((int) dvalue);
					} else if (Long.class == clazz) {
						return (ReturnType) Long.valueOf((long) dvalue);
					} else if (Float.class == clazz) {
						return (ReturnType) Float.valueOf((float) dvalue);
					} else if (Double.class == clazz) {
						return (ReturnType) Double.valueOf(dvalue);
					}
				}
				// Check string
				else if (value.isString()) {
					final String svalue = value.getStringValue();
					if (String.class == clazz) {
						return (ReturnType) svalue;
					}
				}
				// Check bool
				else if (value.isBoolean()) {
					final boolean bvalue = value.getBooleanValue();
					if (Boolean.class == clazz) {
						return bvalue ? (ReturnType) Boolean.TRUE : (ReturnType) Boolean.FALSE;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Evaluate boolean
	 * 
	 * @param testScript
	 * @param script
	 * @return script result
	 */
	protected ScriptResult<Boolean> evaluateBoolean(final String testScript, final String script) {
		// The test script checks first that the page function exists. If it does not, an empty
		// ScriptResult is returned instead of one holding null, so callers can tell a missing
		// function from a non-boolean result.
		if (this.checkFlag(testScript)) {
			Boolean value = null;
			// Check browser
			if (this.browser != null) {
				final JSValue jvalue = BrowserViewFactory.evaluateScript(this.browser, script);
				if (jvalue != null && (jvalue.isBoolean() || jvalue.isBooleanObject())) {
					value = jvalue.getBooleanValue() ? Boolean.TRUE : Boolean.FALSE;
				}
			}
			return new ScriptResult<>(value);
		}
		return new ScriptResult<>();
	}

	/**
	 * Evaluate object
	 * 
	 * @param testScript
	 * @param script
	 * @return script result
	 */
	protected ScriptResult<Object> evaluateObject(final String testScript, final String script) {
		if (this.checkFlag(testScript)) {
			Object value = null;
			// Check browser
			if (this.browser != null) {
				final JSValue jvalue = BrowserViewFactory.evaluateScript(this.browser, script);
				if (jvalue != null) {
					// Only booleans, arrays and strings are kept. Numbers and plain objects leave
					// the value null.
					if (jvalue.isBoolean()) {
						value = jvalue.asBoolean().getBooleanValue();
					} else if (jvalue.isArray()) {
						value = jvalue.asArray();
					} else if (jvalue.isString()) {
						value = jvalue.asString().getStringValue();
					}
				}
			}
			return new ScriptResult<>(value);
		}
		return new ScriptResult<>();
	}

	/**
	 * Check flag
	 * 
	 * @param testScript
	 * @return true if script is true
	 */
	protected boolean checkFlag(final String testScript) {
		boolean result = false;
		// Check browser
		if (this.browser != null) {
			final JSValue value = BrowserViewFactory.evaluateScript(this.browser, testScript);
			// Anything other than a boolean result, including no browser, counts as false.
			if (value != null && (value.isBoolean() || value.isBooleanObject())) {
				result = value.getBooleanValue();
			}
		}
		return result;
	}

	// -------------------------------------------------------------
	// Generic commands
	// -------------------------------------------------------------

	/**
	 * UI ready state of JS
	 * 
	 * @return JS ready state
	 */
	public boolean isUiReady() {
		// A missing function or a non-boolean result counts as not ready.
		final Boolean uiReady = ScriptResult.valueOr(this.evaluateBoolean("(window.UI88PxTgY != null)", "window.UI88PxTgY()"), null);
		return uiReady != null && uiReady;
	}

	/**
	 * Call a page command without waiting for a result.
	 * 
	 * @param script
	 */
	public void callVoid(String script) {
		this.callInternal(script, false, Object.class);
	}

	/**
	 * Call a page command and return its result.
	 * 
	 * @param clazz
	 *            Return type
	 * @param script
	 *            Script
	 * @return Value for generic parameter type
	 */
	public <ReturnType> ReturnType call(String script, Class<ReturnType> clazz) {
		return this.callInternal(script, true, clazz);
	}

	/**
	 * Call function
	 * 
	 * @param script
	 * @return value, or null when no result is requested
	 */
	private <ReturnType> ReturnType callInternal(String script, boolean mustReturn, Class<ReturnType> clazz) {
		// The script text goes inside a single-quoted JS string, so it must not contain an
		// unescaped single quote or line break.
		final boolean enabled = ScriptFlags.isEnabled();
		if (!mustReturn) {
			this.runScript("window.N2h1CFRWh('" + script + "', " + enabled + ");");
		} else {
			return this.evaluate("window.N2h1CFRWh('" + script + "', " + enabled + ");", clazz);
		}
		return null;
	}

	/**
	 * Check flag
	 * 
	 * @param whichFlag
	 * @return script result
	 */
	public ScriptResult<Boolean> queryFlag(String whichFlag) {
		// whichFlag is quoted the same way and must follow the same rule.
		return this.evaluateBoolean("(window.UfPltcqnI != null)", "window.UfPltcqnI('" + whichFlag + "');");
	}

	/**
	 * Retrieve Object
	 * 
	 * @param request
	 * @return script result
	 */
	public ScriptResult<Object> queryObject(String request) {
		// request is quoted the same way and must follow the same rule.
		return this.evaluateObject("(window.PzlVF2wHL != null)", "window.PzlVF2wHL('" + request + "');");
	}

	/**
	 * Set property option.
	 * 
	 * @param name
	 *            Name to assign to value.
	 * @param value
	 *            Value to assign.
	 */
	public void setOption(String name, String value) {
		// value is inserted unquoted, so it must already be a JS literal, such as 'abc' with
		// quotes, true or 42.
		this.runScript("window.moFdXAHK2('" + name + "', " + value + ");");
	}

	/**
	 * Ready once the page's UI says so.
	 */
	public boolean isReady() {
		return this.isUiReady();
	}

	/**
	 * Connected while the page shows a map and none of its frames is loading.
	 */
	public boolean isConnected() {
		return this.browser != null && this.page.getTarget() != null && !this.page.hasLoadingFrames();
	}

	/**
	 * Runs the page command and answers its result.
	 */
	public <ReturnType> ReturnType readValue(String endpoint, Class<ReturnType> type) {
		return this.call(endpoint, type);
	}

	/**
	 * Sets an option of the page; the value is a JS literal.
	 */
	public void setProperty(String name, String value) {
		this.setOption(name, value);
	}

	/**
	 * Asks the page to draw itself again.
	 */
	public void refresh() {
		this.callVoid("refresh()");
	}
}
