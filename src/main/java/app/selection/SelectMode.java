/*
 * Plain enum of the three modes; no behaviour is attached to the constants.
 */
package app.selection;

/**
 * How scope names are matched: by name, as process steps, or as artifact scopes (models).
 */
public enum SelectMode {
	normal,
	step,
	artifactScope
}
