package app.chart;

/**
 * The data read from a chart view.
 */
public class ChartData {
}
