/*
 * Creates an application and a project on the event thread, adds one UserStory and one Package
 * inside an edit session, and clicks the fourth item of the Web Models menu. It then finds the
 * showing OptionsDialog and checks its list and its check box. The AfterEach step disposes every
 * window so a later test does not find dialogs left showing.
 */
package app.welbevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.edit.EditSession;
import app.model.ModelRepository;

/** The web-model options from the Web Models menu: the check box shows and hides the project's web models. */
class OptionsPanelTest
{
    private AppContext app;

    @AfterEach
    void close() throws Exception
    {
        // Runs on the event thread, as the Swing windows are created and shown there.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
        });
    }

    @Test
    void theCheckBoxShowsAndHidesTheWebModels() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            this.app.newProject();
            ModelRepository project = this.app.getCurrentProject();
            EditSession session = project.getEditSession();
            // Both elements are created between begin and commit of the project's edit session.
            session.begin();
            project.createNamedElement("UserStory", "Login");
            project.createNamedElement("Package", "Sales");
            session.commit();
            // Menu component index 3 is the fourth entry, asserted below to be Options....
            JMenuItem item = (JMenuItem) this.app.getMainFrame().getMenu("Web Models").getMenuComponent(3);
            assertEquals("Options...", item.getText());
            item.doClick();
        });
        OptionsDialog dialog = null;
        // The loop after the block expects the dialog to be showing already; if several match, the
        // last one wins, and if none does, dialog stays null and the next line fails.
        for (Window window : Window.getWindows()) {
            if (window instanceof OptionsDialog && window.isShowing())
                dialog = (OptionsDialog) window;
        }
        OptionsPanel panel = (OptionsPanel) dialog.getContentPane().getComponent(0);
        JList<?> list = (JList<?>) ((JScrollPane) panel.toggledComponent).getViewport().getView();
        // Only the UserStory is listed, not the Package, and its entry reads as type, colon, name.
        assertEquals(1, list.getModel().getSize());
        assertEquals("UserStory: Login", list.getModel().getElementAt(0));
        assertTrue(panel.toggledComponent.isVisible());
        // Each click flips the visibility of the toggled component, so two clicks restore it.
        SwingUtilities.invokeAndWait(panel.toggleBox::doClick);
        assertFalse(panel.toggledComponent.isVisible());
        SwingUtilities.invokeAndWait(panel.toggleBox::doClick);
        assertTrue(panel.toggledComponent.isVisible());
    }
}
