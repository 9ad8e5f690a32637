package v.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.layout.PanelBorders;
import app.support.DisplayScale;

/**
 * The window that shows a BaseDialog, over a parent component.
 */
public class DialogHost {

  private final JDialog window;
  private final int margin;
  private BaseDialog dialog;

  private DialogHost(JDialog window, int margin) {
    this.window = window;
    this.margin = margin;
  }

  /** A host over the parent's window; MARGIN is the space around the content, unscaled. */
  public static DialogHost create(Component parent, boolean modal, int margin) {
    Window owner = parent == null ? null : (parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent));
    JDialog window = new JDialog(owner);
    window.setModal(modal);
    window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    return new DialogHost(window, margin);
  }

  public void setDialog(BaseDialog dialog) {
    this.dialog = dialog;
    dialog.setHost(this);
  }

  /** Shows the dialog's content; for a modal host this returns once the window is closed. */
  public void showDialog() {
    int gap = DisplayScale.getInstance().scale(margin);
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(PanelBorders.empty(gap, gap, gap, gap));
    content.add(dialog.getContent(), BorderLayout.CENTER);
    window.setTitle(dialog.getTitle());
    window.setContentPane(content);
    window.pack();
    window.setLocationRelativeTo(window.getOwner());
    window.setVisible(true);
  }

  /** Closes the window. */
  public void close() {
    window.dispose();
  }
}
