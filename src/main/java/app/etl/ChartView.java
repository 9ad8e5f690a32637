package app.etl;

import javax.swing.JComponent;

/**
 * A diagram view shown as a chart.
 */
public interface ChartView extends DiagramView {

    /**
     * Opens this chart from the given part.
     */
    void openIn(JComponent part);
}
