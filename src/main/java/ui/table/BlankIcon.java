package ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import app.graphics.GraphicsState;

/**
 * A white rectangle with a grey frame, sized relative to a base icon.
 */
class BlankIcon implements Icon {
    final CellIcon baseIcon;

    BlankIcon(CellIcon baseIcon) {
        this.baseIcon = baseIcon;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        GraphicsState pen = new GraphicsState(g);
        Color oldColor = g.getColor();
        // With 0 the rectangle covers the whole icon. A larger value shrinks both the fill and the
        // frame at top and bottom.
        int topMargin = 0;

        g.setColor(Color.white);
        g.fillRect(x, y + topMargin, getIconWidth(), getIconHeight() - 2*topMargin);

        g.setColor(Color.gray);
        // One pixel is taken off because drawRect covers width+1 by height+1 pixels.
        g.drawRect(x, y + topMargin, getIconWidth() - 1, getIconHeight() - 1 - 2*topMargin);

        g.setColor(oldColor);
        pen.restore();
    }

    /**
     * Blanks are half the width of underlying content.
     */
    @Override
    public int getIconWidth() {
        return baseIcon.getIconWidth() / 2;
    }

    /**
     * Blanks are one quarter the height of underlying content.
     */
    @Override
    public int getIconHeight() {
        // Integer division: a base 20 px high gives 5. A base under 4 px gives 0 and nothing is
        // filled.
        return baseIcon.getIconHeight() / 4;
    }
}
