/*
 * Menu action that, when fired, hands the chart definition to ArtifactEdits.editText under the
 * "Configure Chart Setting" title and names "chartType" as the property to edit.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ChartDefinition;
import app.datatable.DiagramArtifact;

/**
 * "Configure Chart Setting...": edits the chart type of the artifact's chart.
 */
public class ConfigureChartAction implements ActionListener {
    private final DiagramArtifact artifact;

    private final ChartDefinition chart;

    private final Component context;

    public ConfigureChartAction(DiagramArtifact artifact, ChartDefinition chart, Component context) {
        this.artifact = artifact;
        this.chart = chart;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // Passes null for the permission, whereas the part and nested-artifact actions pass the
        // EditPermission they were given.
        ArtifactEdits.editText(this.context, "Configure Chart Setting", this.chart, "chartType", null);
    }
}
