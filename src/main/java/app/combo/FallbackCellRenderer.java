/*
 * List cell renderer that shows the configured fallback text in place of an empty string entry.
 * Other strings are shown as they are, and non-string values keep the superclass rendering.
 */
package app.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a fallback text for empty string entries.
 */
public class FallbackCellRenderer extends DefaultListCellRenderer {
    private final String fallbackText;

    public FallbackCellRenderer(String fallbackText) {
        this.fallbackText = fallbackText;
    }

    @Override
    public Component getListCellRendererComponent(
            JList       list,
            Object      value,
            int         index,
            boolean     isSelected,
            boolean     cellHasFocus)
    {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (c instanceof JLabel) {
            JLabel label = (JLabel)c;
            String text = null;
            if (value instanceof String) {
                text = (String)value;
            }
            else
                return c;

            // Only the empty string is replaced, so a blank entry stays visible as the fallback
            // text.
            if (text.length() == 0)
                text = fallbackText;
            label.setText(text);
        }

        return c;
    }
}
