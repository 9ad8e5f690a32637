/*
 * Three package-private view modes: Normal, Preview and Render.
 */
package app.browser;

enum ViewMode {
	Normal,
	Preview,
	Render
}
