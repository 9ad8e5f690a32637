/*
 * Selects combo box entries by their text.
 */
package app.swing;

import javax.swing.JComboBox;

/**
 * Helpers for combo boxes.
 */
public final class ComboBoxes
{
    private ComboBoxes()
    {
    }

    /**
     * Selects the first item whose text equals the given one; leaves the selection as it is when
     * there is none.
     *
     * @param combo the combo box
     * @param text the text
     */
    public static void select(JComboBox combo, String text)
    {
        for (int i = 0; i < combo.getItemCount(); i++)
        {
            // String.valueOf compares each item's text form, so a null item matches the text null.
            // The first match wins and the loop stops there.
            if (String.valueOf(combo.getItemAt(i)).equals(text))
            {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }
}
