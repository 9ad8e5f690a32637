/*
 * Menu action that hands the chart definition of a nested table artifact to
 * ArtifactEdits.editText, titled "Configure Chart Setting", with "chartType" as the property and
 * no permission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ChartDefinition;
import app.datatable.TableArtifact;

/**
 * Edits the chart type of a table artifact nested in a part.
 */
public class ConfigureNestedChartAction implements ActionListener {
    private final TableArtifact artifact;

    private final ChartDefinition chart;

    private final Component context;

    public ConfigureNestedChartAction(TableArtifact artifact, ChartDefinition chart, Component context) {
        this.artifact = artifact;
        this.chart = chart;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // The call is the same as in ConfigureChartAction; only the declared type of the stored
        // artifact differs.
        ArtifactEdits.editText(this.context, "Configure Chart Setting", this.chart, "chartType", null);
    }
}
