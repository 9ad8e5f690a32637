/*
 * Forwards a retry to ServerSupport.connect with the project and the button. The class holds no
 * state and cannot be instantiated.
 */
package app.webmap;

import javax.swing.JButton;

import app.model.ModelRepository;
import app.server.ServerSupport;

/**
 * Retries a form, table or web diagram map: logs in to the server again from the retry button.
 */
public final class WebMapLauncher {

    private WebMapLauncher() {
    }

    public static void launch(ModelRepository project, JButton button) {
        ServerSupport.connect(project, button);
    }
}
