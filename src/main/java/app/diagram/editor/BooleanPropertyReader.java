/*
 * Delegates the read to ObjectPropertyReader with a null default and narrows the answer to
 * Boolean.
 */
package app.diagram.editor;

/**
 * Reads a flag of the view's page, remembering the last value read in the editor's flag values.
 */
class BooleanPropertyReader implements ValueVisitor<Boolean> {
	final DiagramEditor editor;
	final String flag;

	BooleanPropertyReader(DiagramEditor editor, String flag) {
		this.editor = editor;
		this.flag = flag;
	}

	@Override
	public Boolean apply(BrowserFrame frame, Boolean defaultValue) {
		Object value = new ObjectPropertyReader(this.editor, this.flag).apply(frame, null);
		// Anything that is not a Boolean, such as a missing value or the string "true", yields the
		// default.
		Boolean result = value instanceof Boolean ? (Boolean) value : defaultValue;
		// Stores the answer even when it is the default.
		this.editor.flagValues.put(this.flag, result);
		return result;
	}
}
