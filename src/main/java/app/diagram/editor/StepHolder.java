/*
 * Holds a mutable Integer step for an editor; it stays null until a caller assigns it.
 */
package app.diagram.editor;

/**
 * The resolution (dots per inch) a PNG snapshot was asked at, used to scale a PNG drawn from SVG.
 */
class StepHolder {
	final DiagramEditor owner;
	Integer step;

	StepHolder(DiagramEditor owner) {
		this.owner = owner;
	}
}
