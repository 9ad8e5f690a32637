/*
 * Launches a map editor for the owner panel's project. The map kind of the owner's diagram decides
 * which launcher runs: Form, Tabular and WebDiagram go to WebMapLauncher, and every other kind
 * goes to ColorCodec. Both launchers get the retry button, and the owner's display is then
 * refreshed.
 */
package app.diagram.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.database.ColorCodec;
import app.webmap.WebMapLauncher;

class CreateActionListener implements ActionListener {
    final DiagramEditorPanel owner;

    CreateActionListener(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        MapKind mapType = MapKind.forDiagram(owner.diagram);
        if ((MapKind.Form == mapType) || (MapKind.Tabular == mapType) || (MapKind.WebDiagram == mapType)) {
            WebMapLauncher.launch(owner.project, owner.retryButton);
        } else {
            ColorCodec.launch(owner.project, owner.retryButton);
        }
        owner.updateDisplay(true);
    }
}
