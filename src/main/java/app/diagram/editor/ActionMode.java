/*
 * Package-private; the three constants name why a canvas item is built.
 */
package app.diagram.editor;

/**
 * Why a process canvas item is built: for a new artifact, before an action runs, or after it ran.
 */
enum ActionMode {
	NewlyCreate,
	GetOriginal,
	PerformAction
}
