/*
 * Asks the user in a yes/no dialog, named after the map, whether to select a process map, and
 * turns a yes into a new MapSelection.
 */
package app.maps;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.architecture.MapSelection;
import app.datatable.Diagram;
import app.ui.Dialogs;

/**
 * Asks the user to select a process map.
 */
public final class ProcessMapSelector {
    private ProcessMapSelector() {
    }

    /**
     * Asks whether to select the process map; returns the selection, or null when the user
     * declines or there is no map.
     */
    public static MapSelection select(Component part, Diagram processMap) {
        // With no map the dialog is never shown.
        if (processMap == null) {
            return null;
        }
        int answer = Dialogs.confirm(part, "Select the process map \"" + processMap.getName() + "\"?",
                "Select Process Map", JOptionPane.YES_NO_OPTION);
        // Only YES_OPTION gives a selection; every other answer gives null, as declining does.
        return answer == JOptionPane.YES_OPTION ? new MapSelection() : null;
    }
}
