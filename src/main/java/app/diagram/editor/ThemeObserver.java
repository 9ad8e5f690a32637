/*
 * On a theme change, updateComponentTreeUI reinstalls the current look and feel's UI delegates on
 * the panel and every component under it.
 */
package app.diagram.editor;

import app.theme.ThemeListener;

/**
 * Repaints the panel when the look and feel theme changes.
 */
class ThemeObserver implements ThemeListener {
    final DiagramEditorPanel owner;

    ThemeObserver(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void themeChanged() {
        javax.swing.SwingUtilities.updateComponentTreeUI(this.owner);
    }
}
