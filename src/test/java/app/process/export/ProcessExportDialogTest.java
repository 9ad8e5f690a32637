/*
 * Checks the Export Process dialog against a live AppContext. start builds and registers the
 * application on the event thread and saves its project to a temporary file, and answering runs a
 * modal job while a helper thread answers or closes the dialogs the job opens. The test authors a
 * process named Delivery and picks it in the dialog's combo box. It then checks that an empty file
 * path warns and opens the file chooser without writing, and that a real path writes a .dat file
 * that mentions the process. shown collects what each dialog displayed, for the assertions and
 * their failure messages.
 */
package app.process.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.bridge.AppContext;
import app.services.ServiceLocator;
import app.syrarix.ProcessAuthoringJobs;

/** Export Process: a process authored in the project is written to the chosen .dat file. */
class ProcessExportDialogTest
{
    @TempDir
    File folder;

    private AppContext app;

    private final List<String> shown = new ArrayList<String>();

    @BeforeEach
    void start() throws Exception
    {
        // The application is created on the event thread and registered with ServiceLocator, so
        // code that reaches it through the locator finds this instance.
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
        });
        this.app.getCurrentProject().saveAs(new File(this.folder, "project.db"));
    }

    @AfterEach
    void stop() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
    }

    /**
     * Runs the job on the event thread; a helper thread answers each message opened after the call
     * with the next answer (a text, or an option) and closes any other dialog (the file chooser).
     */
    private void answering(Runnable job, Object... answers) throws Exception
    {
        // Windows already open before the job are recorded so that the helper never touches them.
        List<Window> before = Arrays.asList(Window.getWindows());
        Thread helper = new Thread(() -> {
            int next = 0;
            // Polls every 50 ms for up to 200 rounds, about ten seconds, then gives up.
            for (int i = 0; i < 200; i++) {
                try {
                    Thread.sleep(50);
                    for (Window window : Window.getWindows()) {
                        if (before.contains(window) || !window.isShowing() || !(window instanceof JDialog))
                            continue;
                        // The first component of the content pane is taken as the dialog's body. A
                        // JOptionPane has its message logged; anything else, such as the file
                        // chooser, is logged by class name.
                        Object content = ((JDialog) window).getContentPane().getComponent(0);
                        // Answers are used in order, and once they run out each further dialog is
                        // just closed without an answer.
                        Object answer = next < answers.length ? answers[next++] : null;
                        this.shown.add(content instanceof JOptionPane
                                ? String.valueOf(((JOptionPane) content).getMessage()) : content.getClass().getSimpleName());
                        // The answer is set and the window disposed on the event thread: a String
                        // fills an input dialog, and an Integer picks an option such as OK_OPTION.
                        SwingUtilities.invokeAndWait(() -> {
                            if (content instanceof JOptionPane && answer instanceof String)
                                ((JOptionPane) content).setInputValue(answer);
                            else if (content instanceof JOptionPane && answer instanceof Integer)
                                ((JOptionPane) content).setValue(answer);
                            window.dispose();
                        });
                    }
                } catch (Exception e) {
                    // Any failure, including the interrupt sent once the job ends, stops the
                    // helper.
                    return;
                }
            }
        });
        helper.start();
        // invokeAndWait blocks until the job returns, and with a modal dialog open that happens
        // only after the helper disposes it.
        SwingUtilities.invokeAndWait(job);
        helper.interrupt();
    }

    @Test
    void exportsTheAuthoredProcessAndRefusesAnEmptyFileName() throws Exception
    {
        // Delivery answers the prompt that authorProcess opens, which names the new process.
        answering(() -> ProcessAuthoringJobs.authorProcess(this.app.getMainFrame(), this.app.getCurrentProject()), "Delivery");
        ProcessExportDialog[] dialog = new ProcessExportDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ProcessExportDialog(this.app);
            // the list holds <Unspecified> then the process; the user picks the process
            JComboBox<?> processes = (JComboBox<?>) Arrays.stream(dialog[0].getComponents())
                    .filter(c -> c instanceof JComboBox).findFirst().get();
            assertEquals(2, processes.getItemCount());
            processes.setSelectedIndex(1);
        });

        // an empty name warns, then opens the file chooser; nothing is written
        this.shown.clear();
        answering(() -> {
            dialog[0].filePathField.setText("");
            dialog[0].doExport();
        });
        assertEquals("Please select file", this.shown.get(0));
        // Exactly two dialogs are expected: the warning, then the chooser. The helper closes the
        // chooser without choosing, so no export follows.
        assertEquals(2, this.shown.size(), "warning and file chooser: " + this.shown);

        // the export writes the process to the file
        File target = new File(this.folder, "Delivery.dat");
        this.shown.clear();
        answering(() -> {
            dialog[0].filePathField.setText(target.getPath());
            dialog[0].doExport();
        }, Integer.valueOf(JOptionPane.OK_OPTION));
        assertTrue(target.isFile(), "dialogs: " + this.shown);
        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).contains("Delivery"));
    }
}
