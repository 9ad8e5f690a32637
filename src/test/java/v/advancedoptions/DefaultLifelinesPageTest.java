/*
 * Opens the advanced options dialog for a new TransformSetting, ticks its checkbox and presses
 * Cancel or OK, checking that only OK writes the default-lifelines flag.
 */
package v.advancedoptions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.datatable.TransformSetting;
import app.model.ModelRepository;

class DefaultLifelinesPageTest
{
    @Test
    void okWritesTheCheckboxAndCancelLeavesTheSetting() throws Exception
    {
        TransformSetting setting = (TransformSetting) ModelRepository.create().createElement("TransformSetting");

        answer(setting, "Cancel");
        assertFalse(setting.isGenerateDefaultLifelines());

        answer(setting, "OK");
        assertTrue(setting.isGenerateDefaultLifelines());
    }

    /** Opens the options of the setting, ticks the checkbox and presses the button. */
    private static void answer(TransformSetting setting, String button) throws Exception
    {
        // showOptions is started later on the event thread, and the test thread polls for the
        // dialog instead of waiting on that call.
        SwingUtilities.invokeLater(() -> new AdvancedOptionsPage().showOptions(setting, null));
        JDialog dialog = null;
        // Checks every 50 ms, up to 100 times (about 5 seconds), for a showing JDialog; when
        // several are showing, the last one listed wins.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing())
                    dialog = (JDialog) w;
            }
        }
        JDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
            // Ticks the first checkbox found, then clicks the first button with the given text.
            find(shown, JCheckBox.class, null).setSelected(true);
            find(shown, AbstractButton.class, button).doClick();
        });
        // Waits until events queued by the click are handled before the setting is read.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Searches depth first and returns the first component of the given type, or null. A text that
     * is not null must also equal the button text, which casts the child to AbstractButton.
     */
    private static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
