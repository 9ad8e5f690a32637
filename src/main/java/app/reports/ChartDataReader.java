/*
 * Maps a chart view to chart data: a null view gives null, and any other view gives a new
 * ChartData instance.
 */
package app.reports;

import app.chart.ChartData;
import app.etl.ChartView;

/**
 * Reads the data of a chart view.
 */
public final class ChartDataReader {
    private ChartDataReader() {
    }

    /**
     * Returns the data of the chart view, or null when there is no view.
     */
    public static ChartData read(ChartView chartView) {
        if (chartView == null) {
            return null;
        }
        return new ChartData();
    }
}
