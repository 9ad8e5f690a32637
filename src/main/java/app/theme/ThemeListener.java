/*
 * Called once per registration each time ThemeManager.fireThemeChanged runs.
 */
package app.theme;

/**
 * Told when the look and feel theme changes.
 */
public interface ThemeListener {
    void themeChanged();
}
