/*
 * The three output choices for a snapshot; the enum has no fields or behavior of its own.
 */
package app.diagram.editor;

/**
 * The image a snapshot is asked for: a PNG from the page, an SVG, or a PNG drawn from the SVG when
 * the page cannot export PNG yet.
 */
enum ImageFormat {
	PNG,
	SVG,
	PNG_FROM_SVG
}
