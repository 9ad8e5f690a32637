/*
 * Describes a notice attached to a transformation setting: a title, an icon, and a hook that shows
 * the setting's options over a parent component.
 */
package v.transformui;

import java.awt.Component;

import javax.swing.Icon;

import app.datatable.TransformSetting;

/**
 * A notice shown with a transformation setting, whose button opens further options for it.
 */
public interface Notice {

  String getTitle();

  Icon getIcon();

  /** Shows the options of the setting over the parent. */
  void showOptions(TransformSetting setting, Component parent);
}
