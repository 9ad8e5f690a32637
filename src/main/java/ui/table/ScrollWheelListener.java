package ui.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Scrolls a pane by the wheel's scroll amount times the scroll bar's unit increment.
 */
public class ScrollWheelListener implements MouseWheelListener {
    private JScrollPane scrollPane;

    public ScrollWheelListener(JScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        JScrollBar scrollBar;

        // Scroll vertically unless Shift key is down.
        if (e.isShiftDown())
            scrollBar = scrollPane.getHorizontalScrollBar();
        else
            scrollBar = scrollPane.getVerticalScrollBar();

        // Null when the pane has no such bar.
        if (scrollBar != null) {
            // Example: amount 3, unit increment 16, rotation -1 gives -48, which scrolls up or
            // left. setValue keeps the result within the bar's range.
            int scrollUnit = e.getScrollAmount() * scrollBar.getUnitIncrement(e.getWheelRotation()) * e.getWheelRotation();
            scrollBar.setValue(scrollBar.getValue() + scrollUnit);
        }
    }
}
