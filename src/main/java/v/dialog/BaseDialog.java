package v.dialog;

import java.awt.Component;

/**
 * A dialog's content, shown in the window of a DialogHost.
 */
public interface BaseDialog {

  /** Sets the title of the window. */
  void setTitle(String title);

  String getTitle();

  /** Builds the content; called once, before the host shows it. */
  void initialize();

  /** The built content. */
  Component getContent();

  /** Called by the host the dialog is set on. */
  void setHost(DialogHost host);
}
