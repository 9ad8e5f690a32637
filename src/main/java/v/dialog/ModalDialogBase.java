package v.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Messages;
import app.layout.PanelBorders;

/**
 * A dialog with a heading, a description, the panel that the subclass builds and a row of
 * buttons. The arguments given to the constructor reach the subclass through initArgs, before
 * any of its fields are set.
 */
public abstract class ModalDialogBase implements BaseDialog {

  /** Button flags. */
  public static final int OK_BUTTON = 1;
  public static final int CANCEL_BUTTON = 2;
  public static final int DEFAULT_BUTTONS = OK_BUTTON | CANCEL_BUTTON;

  private final String heading;
  private final String description;
  private final int buttons;
  private String title;
  private DialogHost host;
  private JPanel content;

  protected ModalDialogBase(String heading, String description, int buttons, Object[] args) {
    this.heading = heading;
    this.description = description;
    this.buttons = buttons;
    initArgs(args);
  }

  /** Receives the arguments given to the constructor. */
  protected void initArgs(Object[] args) {
  }

  /** The panel between the description and the buttons. */
  public abstract Component buildPanel();

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setHost(DialogHost host) {
    this.host = host;
  }

  public void initialize() {
    content = new JPanel(new BorderLayout(0, 8));
    JPanel top = new JPanel(new BorderLayout());
    JLabel headingLabel = new JLabel(heading);
    headingLabel.setFont(headingLabel.getFont().deriveFont(java.awt.Font.BOLD));
    top.add(headingLabel, BorderLayout.NORTH);
    top.add(new JLabel(description), BorderLayout.SOUTH);
    top.setBorder(PanelBorders.empty(0, 0, 4, 0));
    content.add(top, BorderLayout.NORTH);
    content.add(buildPanel(), BorderLayout.CENTER);
    JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttons & OK_BUTTON) != 0) {
      JButton ok = new JButton(Messages.get("OK"));
      ok.addActionListener(e -> onOk());
      buttonRow.add(ok);
    }
    if ((buttons & CANCEL_BUTTON) != 0) {
      JButton cancel = new JButton(Messages.get("Cancel"));
      cancel.addActionListener(e -> onCancel());
      buttonRow.add(cancel);
    }
    content.add(buttonRow, BorderLayout.SOUTH);
  }

  public Component getContent() {
    return content;
  }

  protected void onOk() {
  }

  protected void onCancel() {
  }

  /** Closes the host's window. */
  protected void close() {
    if (host != null) host.close();
  }
}
