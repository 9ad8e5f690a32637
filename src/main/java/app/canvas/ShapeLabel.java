/*
 * Keeps a wrapping flag and rewrites the current text into or out of HTML when the flag changes,
 * since a label shows HTML text with line breaks as needed. Each size setter changes one preferred
 * dimension and keeps the other, and refreshLayout applies the result.
 */
package app.canvas;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * The caption of a shape. Wrapping breaks the text into lines; the preferred size kept here is
 * the one the shape lays its caption out in.
 */
public class ShapeLabel extends JLabel
{
    private boolean wrapping;

    public boolean isWrapping()
    {
        return this.wrapping;
    }

    public void setWrapping(boolean wrapping)
    {
        // Only the text present at this call is rewritten; text set later through setText keeps
        // whatever form it is given.
        this.wrapping = wrapping;
        String text = getText();
        // Adds the tags only when they are absent; turning wrapping off drops the six opening and
        // seven closing tag characters, so "<html>Name</html>" becomes "Name".
        if (text != null && !text.startsWith("<html>") && wrapping)
            super.setText("<html>" + text + "</html>");
        else if (text != null && text.startsWith("<html>") && !wrapping)
            super.setText(text.substring(6, text.length() - 7));
    }

    public void setPreferredWidth(int width)
    {
        // Keeps the current preferred height, so calling the width setter and then the height
        // setter sets both.
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }

    public void setPreferredHeight(int height)
    {
        setPreferredSize(new Dimension(getPreferredSize().width, height));
    }

    /** Lays the caption out again at its preferred size. */
    public void refreshLayout()
    {
        // Sizes the label to its preferred size before revalidating, so the new size takes effect
        // even outside a layout manager.
        setSize(getPreferredSize());
        revalidate();
    }
}
