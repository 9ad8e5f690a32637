/*
 * Wraps a content pane in a StandardDialog, passing caption, pane and resizable flag unchanged.
 */
package app.ui.property;

import java.awt.Component;

import app.dialogs.StandardDialog;

/**
 * The dialog of the column configuration: OK accepts it (result 0).
 */
class ConfigDialog extends StandardDialog {

    ConfigDialog(String caption, Component contentPane, boolean resizable) {
        super(caption, contentPane, resizable);
    }
}
